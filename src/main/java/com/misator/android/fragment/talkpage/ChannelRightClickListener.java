/*
 * Debounced listener bound to the forward-channel button. It calls
 * TalkPanelFragment.onChannelPanelRightClick, which smoothly scrolls the channel strip to one item
 * past the last visible one.
 */
package com.misator.android.fragment.talkpage;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ChannelRightClickListener extends DebouncingOnClickListener {
  ChannelRightClickListener(final TalkPanelFragment$$ViewBinder binder, final TalkPanelFragment target) {
    super();
    this.binder = binder;
    this.fragment = target;
  }
  @Override public final void doClick(final View p0) {
    fragment.onChannelPanelRightClick();
  }

  final TalkPanelFragment$$ViewBinder binder;
  final TalkPanelFragment fragment;
}
