/*
 * Forwards a debounced tap to StickerFragment.onStickerSelect with the tapped view; repeat taps
 * that come before ButterKnife's shared debounce flag resets are ignored.
 */
package com.misator.android.fragment.talkpage;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class StickerSelectClickListener
        extends DebouncingOnClickListener {
    final StickerFragment$$ViewBinder binder;
    final StickerFragment fragment;

    StickerSelectClickListener(StickerFragment$$ViewBinder binder, StickerFragment fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onStickerSelect(view);
    }
}
