/*
 * Builds a change-password dialog from an inflated layout with current, new and confirm fields.
 * The OK button's ChangePasswordButtonCallback receives this object. changePassword checks the new
 * password locally, then sends it with the current one to the profile API; a
 * PasswordChangeCallback gets the reply. Because autoDismiss is off, pressing OK does not close
 * the dialog by itself.
 */
package com.misator.android.view;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.misator.android.item.Profile;
import com.misator.android.network.ApiClients;
import com.misator.voicetalk.android.R;

/**
 * Asks for the current password and a new one twice, and sends the change; the dialog stays
 * open until the server accepts it.
 */
public class ChangePasswordDialog {
    final Activity activity;
    public final MaterialDialog materialDialog;
    final EditText currentPasswordField;
    final EditText newPasswordField;
    final EditText confirmPasswordField;
    public PasswordChangedListener passwordChangedListener;

    public ChangePasswordDialog(Activity activity) {
        this.activity = activity;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_change_password, null);
        currentPasswordField = (EditText) view.findViewById(R.id.current_password);
        newPasswordField = (EditText) view.findViewById(R.id.new_password);
        confirmPasswordField = (EditText) view.findViewById(R.id.confirm_password);
        materialDialog = new MaterialDialog.Builder(activity)
                .title(R.string.change_password)
                .customView(view, false)
                .positiveText(android.R.string.ok)
                .autoDismiss(false)
                .callback(new ChangePasswordButtonCallback(this))
                .build();
    }

    /**
     * The new password needs 6 or more characters and the same text in the confirm field.
     */
    void changePassword() {
        String newPassword = newPasswordField.getText().toString();
        // For example, "abcde" (5 characters) fails here and marks the new-password field, while
        // "abcdef" goes on to the match check.
        if (newPassword.length() < 6) {
            newPasswordField.requestFocus();
            newPasswordField.setError(activity.getString(R.string.password_must_longer_equal_6));
        } else if (!newPassword.equals(confirmPasswordField.getText().toString())) {
            confirmPasswordField.requestFocus();
            confirmPasswordField.setError(activity.getString(R.string.passwords_do_not_match));
        } else {
            // Both failed checks return before this point, so invalid input makes no network call.
            ApiClients.createPlainService(Profile.RestAPI.class).changePassword(
                    currentPasswordField.getText().toString(), newPassword, new PasswordChangeCallback(this));
        }
    }
}
