/*
 * Hooks the change-password dialog's positive button. It runs the dialog library's default
 * positive handling first, then asks ChangePasswordDialog to submit the change.
 */
package com.misator.android.view;

import com.afollestad.materialdialogs.MaterialDialog;

final class ChangePasswordButtonCallback extends MaterialDialog.ButtonCallback {
    final ChangePasswordDialog dialog;

    ChangePasswordButtonCallback(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onPositive(MaterialDialog materialDialog) {
        super.onPositive(materialDialog);

        dialog.changePassword();
    }
}
