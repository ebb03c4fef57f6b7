/*
 * When the dialog closes, opens TalkPage and then finishes FirstPage, so the login screen does not
 * stay on the back stack.
 */
package com.misator.android.page;

import android.content.DialogInterface;

final class FirstPageDismissListener implements DialogInterface.OnDismissListener {
    final FirstPage page;

    FirstPageDismissListener(FirstPage $receiver) {
        page = $receiver;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        page.startPage(TalkPage.class);
        page.finish();
    }
}
