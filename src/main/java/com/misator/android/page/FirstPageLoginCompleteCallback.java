/*
 * Runs when the merged post-login stream completes: it hides the loading dialog, then lets
 * FirstPage navigate onward.
 */
package com.misator.android.page;

final class FirstPageLoginCompleteCallback implements rx.functions.Action0 {
    final FirstPage page;

    FirstPageLoginCompleteCallback(FirstPage $receiver) {
        page = $receiver;
    }

    @Override
    public final void call() {
        page.loadingDialog.dismiss();
        page.navigateAfterLogin();
    }
}
