/*
 * Handles a failure of the merged post-login requests by logging out and cancelling the login
 * subscription. Only while FirstPage is the current page does it also hide the loading dialog and
 * show a toast, and only for resolved codes 500 or 1.
 */
package com.misator.android.page;

import com.misator.android.network.ErrorCodeResolver;

final class FirstPageLoginErrorCallback extends ErrorCodeResolver {
    final FirstPage page;

    FirstPageLoginErrorCallback(FirstPage $receiver) {
        page = $receiver;
    }

    @Override
    public final void call(Throwable throwable) {
        page.app.logout();
        page.loginRequest.unsubscribe();

        if (BasePageActivity.currentPageName.equals(FirstPage.tag)) {
            page.loadingDialog.dismiss();

            final int errorCode = resolveErrorCode(throwable);
            // Any other code closes the dialog without showing a message.
            if (errorCode == 500 || errorCode == 1) {
                page.runOnUiThread(new FirstPageErrorToastRunnable(this, errorCode));
            }
        }
    }
}
