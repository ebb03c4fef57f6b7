/*
 * Debounced listener bound to the previous-channel button. It calls
 * TalkPanelFragment.onChannelPanelLeftClick, which scrolls the channel strip to one item before
 * the first visible one.
 */
package com.misator.android.fragment.talkpage;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ChannelLeftClickListener extends DebouncingOnClickListener {
  ChannelLeftClickListener(final TalkPanelFragment$$ViewBinder binder, final TalkPanelFragment target) {
    super();
    this.binder = binder;
    this.fragment = target;
  }
  @Override public final void doClick(final View p0) {
    fragment.onChannelPanelLeftClick();
  }

  final TalkPanelFragment$$ViewBinder binder;
  final TalkPanelFragment fragment;
}
