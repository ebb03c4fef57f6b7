/*
 * Cancel callback for EditProfilePage's progress dialog; the dialog argument goes unused.
 */
package com.misator.android.page;

import android.content.DialogInterface;

/**
 * Cancelling the loading dialog leaves the page.
 */
final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final EditProfilePage page;

    ProgressCancelListener(EditProfilePage page) {
        this.page = page;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        page.finish();
    }
}
