/*
 * Handles an error from the profile request by dismissing the progress dialog, showing a long
 * toast and finishing EditProfilePage.
 */
package com.misator.android.page;

import android.widget.Toast;

import com.misator.android.network.ErrorCodeResolver;

/**
 * The profile could not be loaded: say why and close the page.
 */
final class ProfileLoadFailedAction extends ErrorCodeResolver {
    final EditProfilePage page;

    ProfileLoadFailedAction(EditProfilePage page) {
        this.page = page;
    }

    @Override
    public void call(Throwable error) {
        page.progressDialog.dismiss();
        // An error code with no entry in errorMessages falls back to the message stored under code
        // 1.
        Integer message = errorMessages.get(resolveErrorCode(error));
        Toast.makeText(page, message != null ? message : errorMessages.get(1), Toast.LENGTH_LONG).show();
        page.finish();
    }
}
