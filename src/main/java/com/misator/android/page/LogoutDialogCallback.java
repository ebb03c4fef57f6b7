/*
 * Calls the page's logout on the positive button; the other buttons leave the page as it is.
 */
package com.misator.android.page;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Logs out when the user confirms.
 */
final class LogoutDialogCallback extends MaterialDialog.ButtonCallback {
    final BasePageActivity page;

    LogoutDialogCallback(BasePageActivity page) {
        this.page = page;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        page.logout();
    }
}
