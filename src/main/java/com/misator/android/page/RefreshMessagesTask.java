package com.misator.android.page;

import com.misator.android.adapter.MessageListAdapter;

/**
 * Reads the channel's messages from the store in the background, then shows them on the UI
 * thread, scrolled to the newest when asked.
 */
final class RefreshMessagesTask implements Runnable {
    final TalkPage page;
    final boolean scrollToBottom;

    RefreshMessagesTask(TalkPage page, boolean scrollToBottom) {
        this.page = page;
        this.scrollToBottom = scrollToBottom;
    }

    @Override
    public void run() {
        // Channel and adapter are captured before the slow read, to compare with the page
        // afterwards.
        final String channelId = page.channelId;
        final MessageListAdapter reused = page.messageAdapter;
        final MessageListAdapter adapter = reused != null
                ? reused : new MessageListAdapter(page, channelId);
        // Reads on the calling thread; a new adapter is not attached until the UI thread does it
        // below.
        adapter.reloadMessages();
        page.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A refresh that began before a channel switch, or that reused an adapter the page
                // has since let go, must not bring the old list back.
                if (!channelId.equals(page.channelId) || reused != null && page.messageAdapter != reused) {
                    return;
                }
                // A reused adapter is already attached, so only a new one is set on the list.
                if (page.messageAdapter != adapter) {
                    page.messageAdapter = adapter;
                    page.messageListView.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
                if (scrollToBottom) {
                    // With no messages the count is 0, so the selection asked for is -1.
                    page.messageListView.setSelection(adapter.getCount() - 1);
                }
            }
        });
    }
}
