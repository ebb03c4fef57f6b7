/*
 * Forwards a debounced tap to TalkPanelFragment.onClickFreeSecureCall; unlike the chat and volume
 * listeners, it does not pass the tapped view on, so the handler takes no arguments.
 */
package com.misator.android.fragment.talkpage;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FreeSecureCallClickListener extends DebouncingOnClickListener{
    final TalkPanelFragment$$ViewBinder binder;
    final TalkPanelFragment fragment;

    FreeSecureCallClickListener(TalkPanelFragment$$ViewBinder binder, TalkPanelFragment fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClickFreeSecureCall();
    }
}
