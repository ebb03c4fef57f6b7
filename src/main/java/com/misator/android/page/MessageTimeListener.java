package com.misator.android.page;

import com.misator.android.message.Message;
import com.misator.android.view.OnLoadMoreListener;

/**
 * Loads the messages older than the oldest one shown.
 */
final class MessageTimeListener implements OnLoadMoreListener {
    final TalkPage page;

    MessageTimeListener(TalkPage page) {
        this.page = page;
    }

    @Override
    public void onLoadMore(Message message) {
        // The given message's time anchors the load; false is the direction flag passed on to it.
        page.loadMessages(message.time, false);
    }
}
