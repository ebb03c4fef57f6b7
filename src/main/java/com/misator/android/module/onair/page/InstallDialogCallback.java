/*
 * Buttons of the install dialog. The positive button dismisses it, opens the player's store page
 * with a VIEW intent and finishes the page. The negative button dismisses it and finishes, so both
 * end the entrance page.
 */
package com.misator.android.module.onair.page;

import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;

final class InstallDialogCallback extends MaterialDialog.ButtonCallback {

    final EntrancePage page;

    InstallDialogCallback(EntrancePage page) {
        this.page = page;
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);

        dialog.dismiss();

        String link = "https://play.google.com/store/apps/details?id=com.example.streamviewer.android";
        Uri uri = Uri.parse(link);
        // A VIEW intent on a web link goes to whatever app handles such links.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        page.startActivity(intent);
        page.finish();
    }

    @Override
    public final void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);

        dialog.dismiss();

        page.finish();
    }
}
