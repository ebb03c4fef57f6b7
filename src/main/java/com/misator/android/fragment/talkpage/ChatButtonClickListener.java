/*
 * Forwards a debounced tap on the chat button to TalkPanelFragment.onClickChatButton along with
 * the tapped view; ButterKnife's base class drops taps that arrive before its shared flag is
 * re-enabled.
 */
package com.misator.android.fragment.talkpage;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ChatButtonClickListener extends DebouncingOnClickListener{
    final TalkPanelFragment$$ViewBinder binder;
    final TalkPanelFragment fragment;

    ChatButtonClickListener(TalkPanelFragment$$ViewBinder binder, TalkPanelFragment fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClickChatButton(view);
    }
}
