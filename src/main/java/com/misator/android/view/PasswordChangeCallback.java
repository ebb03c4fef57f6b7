/*
 * Handles the server's reply to a password change request. On success it closes the
 * change-password dialog and notifies the optional PasswordChangedListener. On failure it shows
 * one of two things: an inline error on the current password field when the server rejects that
 * password, or a toast otherwise.
 */
package com.misator.android.view;

import android.widget.Toast;

import com.valravio.library.util.AppUtil;
import com.misator.android.network.ErrorCallback;
import com.misator.voicetalk.android.R;

import retrofit.RetrofitError;
import retrofit.client.Response;

final class PasswordChangeCallback extends ErrorCallback {
    final ChangePasswordDialog dialog;

    PasswordChangeCallback(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void success(Object o, Response response) {
        // The dialog closes before the listener is notified.
        dialog.materialDialog.dismiss();

        if (dialog.passwordChangedListener != null) {
            dialog.passwordChangedListener.onPasswordChanged();
        }
    }

    @Override
    public final void failure(RetrofitError error) {
        // The base handler runs first, and only after it is the inherited errorMessage checked.
        super.failure(error);

        // With no error message, a generic connection toast is shown.
        if (errorMessage == null) {
            Toast.makeText(dialog.activity, R.string.internet_problem_try_again, Toast
                    .LENGTH_LONG)
                 .show();
        } else {
            // When the server's text contains "Invalid current password", focus moves to the
            // current password field and it shows an inline error. Any other message falls back to
            // the same toast as a missing one.
            if (errorMessage.contains("Invalid current password")) {
                dialog.currentPasswordField.requestFocus();
                String msg = AppUtil.getString(R.string
                        .incorrect_current_password_try_again);
                dialog.currentPasswordField.setError(msg);
            } else {
                Toast.makeText(dialog.activity, R.string.internet_problem_try_again, Toast
                        .LENGTH_LONG)
                     .show();
            }
        }

    }
}
