/*
 * Runnable that scrolls TalkPanelFragment's channel strip back to the position that onItemClick
 * stores under last_position, defaulting to 0. It uses no offset and 200 as the duration.
 */
package com.misator.android.fragment.talkpage;

import com.misator.android.AppPrefs;

import org.lucasr.twowayview.TwoWayView;

public final class LastPositionScroller implements Runnable {
    public LastPositionScroller(final TalkPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        final int lastPosition = AppPrefs.getInt("last_position", 0);
        final TwoWayView channelPanel = fragment.channelPanel;
        channelPanel.smoothScrollToPositionFromOffset(lastPosition, 0, 200);
    }

    private final TalkPanelFragment fragment;
}
