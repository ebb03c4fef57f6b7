/*
 * Handles a failed login by logging out and cancelling loginRequest. If FirstPage is still the
 * current page, it also hides the loading dialog and shows a toast chosen from the resolved error
 * code.
 */
package com.misator.android.page;

import android.widget.Toast;

import com.misator.android.network.ErrorCodeResolver;
import com.misator.voicetalk.android.R;

final class FirstPageLoginFailureCallback extends ErrorCodeResolver {
    final FirstPage page;

    FirstPageLoginFailureCallback(FirstPage $receiver) {
        page = $receiver;
    }

    @Override
    public final void call(Throwable throwable) {
        page.app.logout();
        page.loginRequest.unsubscribe();

        if (BasePageActivity.currentPageName.equals(FirstPage.tag)) {
            page.loadingDialog.dismiss();

            final int errorCode = resolveErrorCode(throwable);
            // Starts from the code-1 message. A 401 switches to the wrong email or password text,
            // a 500 switches to its own entry, and any other code keeps the code-1 message.
            int errorId = ErrorCodeResolver.errorMessages.get(1);

            if (errorCode == 401) {
                errorId = R.string.wrong_email_password_try_again;
            } else if (errorCode == 500) {
                errorId = ErrorCodeResolver.errorMessages.get(errorCode);
            }

            Toast.makeText(page, errorId, Toast.LENGTH_LONG).show();
        }
    }
}
