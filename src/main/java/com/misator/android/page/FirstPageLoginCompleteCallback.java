package com.misator.android.page;

final class FirstPageLoginCompleteCallback implements c.c.a_2 {
    final FirstPage page;

    FirstPageLoginCompleteCallback(FirstPage $receiver) {
        page = $receiver;
    }

    @Override
    public final void a() {
        // All synced data has been stored by this point, so navigation can rely on it.
        page.loadingDialog.dismiss();
        page.navigateAfterLogin();
    }
}
