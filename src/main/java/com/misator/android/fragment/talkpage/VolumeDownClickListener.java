/*
 * Forwards a debounced tap on the volume-down button to TalkPanelFragment.onClickVolumeDown with
 * the tapped view, so rapid repeated taps before the shared flag resets lower the volume only
 * once.
 */
package com.misator.android.fragment.talkpage;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class VolumeDownClickListener extends DebouncingOnClickListener {
    final TalkPanelFragment$$ViewBinder binder;
    final TalkPanelFragment fragment;

    VolumeDownClickListener(TalkPanelFragment$$ViewBinder binder, TalkPanelFragment fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClickVolumeDown(view);
    }
}
