/*
 * Finishes the entrance page when its choice dialog is cancelled, so leaving the dialog also
 * leaves the page.
 */
package com.misator.android.module.onair.page;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {

    final EntrancePage page;

    CancelListener(EntrancePage page) {
        this.page = page;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        page.finish();
    }
}
