/*
 * Success side of the check request. It dismisses the progress dialog, encrypts the returned RTMP
 * URL with AESCrypt, and opens it through a custom-scheme VIEW intent for an outside broadcasting
 * app, then finishes. If no app handles the scheme, the page stays open under the install dialog;
 * an encryption failure just finishes.
 */
package com.misator.android.module.onair.page;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;
import com.scottyab.aescrypt.AESCrypt;
import com.misator.android.module.onair.item.CheckResult;

import java.security.GeneralSecurityException;

import rx.functions.Action1;

/**
 * Action1 is raw, so the reply arrives as Object and is cast; any type but CheckResult throws
 * ClassCastException.
 */
final class CheckResultAction implements Action1 {

    final EntrancePage page;
    final MaterialDialog dialog;

    CheckResultAction(EntrancePage page, MaterialDialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public final void call(Object response) {
        CheckResult result = (CheckResult) response;

        // Dismissed first so the dialog closes on every branch below.
        dialog.dismiss();

        // The RTMP URL is handed to the external broadcaster app in encrypted form
        try {
            // The encrypted text is escaped with Uri.encode so it stays a single path segment
            // after the scheme and host.
            Uri uri = Uri.parse("broadcaster://rtmp/" +
                    Uri.encode(AESCrypt.encrypt("ON_AIR_KEY_PLACEHOLDER", result.rtmpUrl)));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            page.startActivity(intent);
            page.finish();
        } catch (GeneralSecurityException e) {
            page.finish();
        } catch (ActivityNotFoundException e) {
            page.showInstallDialog();
        }
    }
}
