/*
 * Broadcast receiver that refreshes TalkPanelFragment's PTT button images when the no-record
 * setting changes. TalkPanelFragment registers it in onResume and unregisters it in onPause.
 */
package com.misator.android.fragment.talkpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NoRecordReceiver extends BroadcastReceiver {
    NoRecordReceiver(final TalkPanelFragment fragment) {
        super();
        this.fragment = fragment;
    }
    @Override public final void onReceive(final android.content.Context context, final android.content.Intent intent) {
        final String action = intent.getAction();
        assert action != null;
        // The constant comes first, so a null action simply fails the match.
        if ("wt.SELECT_NO_RECORD_PTT_BUTTON".equals(action)) {
            fragment.updatePttButtonImages();
        }
    }

    private final TalkPanelFragment fragment;
}
