/*
 * Runs on the UI thread after a ping is acknowledged and empties the action-bar subtitle, removing
 * the unstable-connection text that AfterJoinTimeoutTask may have set.
 */
package com.misator.android;

import com.misator.android.page.BasePageActivity;
import com.misator.android.page.TalkPage;

final class ClearSubtitleTask implements Runnable {
    final AfterJoinPingCallback callback;

    ClearSubtitleTask(AfterJoinPingCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Checked again because the page may change between the ping and its answer.
        if (BasePageActivity.currentPageName.equals(TalkPage.talkPageName)) {
            callback.page.getSupportActionBar().setSubtitle("");
        }
    }
}
