/*
 * Click listener that does nothing; TalkPanelFragment sets it on the read-only overlay so the
 * overlay absorbs taps.
 */
package com.misator.android.fragment.talkpage;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

    NoOpClickListener(final TalkPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        // no op
    }

    private final TalkPanelFragment fragment;
}
