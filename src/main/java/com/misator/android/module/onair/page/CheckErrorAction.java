/*
 * Error side of the check request. The inherited resolveErrorCode maps the throwable to a code,
 * and only codes 500 and 1 get a toast with the inherited message. Every path then dismisses the
 * progress dialog and finishes the page.
 */
package com.misator.android.module.onair.page;

import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.misator.android.network.ErrorCodeResolver;

final class CheckErrorAction extends ErrorCodeResolver {

    final EntrancePage page;
    final MaterialDialog dialog;

    CheckErrorAction(EntrancePage page, MaterialDialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public final void call(Throwable throwable) {
        int code = resolveErrorCode(throwable);

        if (code == 500 || code == 1)
            Toast.makeText(page, errorMessages.get(code), Toast.LENGTH_LONG).show();

        // Dismissed before finish so the dialog does not outlive the activity.
        dialog.dismiss();

        page.finish();
    }
}
