/*
 * Click handler that asks the talk page to join its channel again, whatever view was clicked.
 */
package com.misator.android.page;

import android.view.View;

final class ReconnectClickListener implements View.OnClickListener {
    final TalkPage page;

    ReconnectClickListener(TalkPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.joinChannel();
    }
}
