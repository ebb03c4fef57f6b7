package com.misator.android.view;

final class ChangePasswordButtonCallback extends com.afollestad.materialdialogs.n {
    final ChangePasswordDialog dialog;

    ChangePasswordButtonCallback(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onPositive(com.afollestad.materialdialogs.h materialDialog) {
        // The superclass runs first; then the password change request starts.
        super.onPositive(materialDialog);

        dialog.passwordChanger.changePassword();
    }
}
