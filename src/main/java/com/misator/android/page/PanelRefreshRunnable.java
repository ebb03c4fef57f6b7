package com.misator.android.page;

import com.misator.android.fragment.talkpage.LastPositionScroller;

/**
 * Redraws the bottom channel strip for the new channel and scrolls it to the last position.
 */
final class PanelRefreshRunnable implements Runnable {
    final TalkPage page;

    PanelRefreshRunnable(TalkPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // With no adapter yet there is nothing to redraw, and the scroll is skipped too.
        if (page.talkPanel.channelAdapter != null) {
            page.talkPanel.channelAdapter.notifyDataSetChanged();
            // Posted, so the scroll runs in a later message than the redraw request.
            page.messageListView.post(new LastPositionScroller(page.talkPanel));
        }
    }
}
