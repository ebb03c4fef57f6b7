/*
 * Forwards a debounced tap on the volume-up button to TalkPanelFragment.onClickVolumeUp with the
 * tapped view; any tap before ButterKnife's shared flag is re-enabled is dropped.
 */
package com.misator.android.fragment.talkpage;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class VolumeUpClickListener extends DebouncingOnClickListener {
    final TalkPanelFragment$$ViewBinder binder;
    final TalkPanelFragment fragment;

    VolumeUpClickListener(TalkPanelFragment$$ViewBinder binder, TalkPanelFragment fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClickVolumeUp(view);
    }
}
