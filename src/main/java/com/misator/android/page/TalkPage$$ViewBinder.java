/*
 * Connects a TalkPage to the views of its inflated layout and later clears those references. bind
 * looks up each id through the Finder, casts the view to the field's type and assigns it. It then
 * attaches a debounced click handler that forwards the logout button's clicks to the page. unbind
 * sets the same five fields back to null.
 */
package com.misator.android.page;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.misator.voicetalk.android.R;

/**
 * Binder from {@link TalkPage} class to views in its layout.
 */
public class TalkPage$$ViewBinder<T extends TalkPage> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_talkpage, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_talkpage, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.talkpage_message_list, "field 'messageListView'");
    target.messageListView = finder.castView(view, R.id.talkpage_message_list, "field 'messageListView'");
    view = finder.findRequiredView(source, R.id.talkpage_disconnect_fragment, "field 'talkpageDisconnect'");
    target.talkpageDisconnect = view;
    // The checkbox and the lock screen holder are looked up as optional, so these fields may end
    // up null when the layout lacks them. TalkPage checks lockScreenHolder for null before each
    // use.
    view = finder.findOptionalView(source, R.id.auto_replay_checkbox, null);
    target.autoReplayCheckbox = finder.castView(view, R.id.auto_replay_checkbox, "field 'autoReplayCheckbox'");
    view = finder.findOptionalView(source, R.id.lock_screen_holder, null);
    target.lockScreenHolder = finder.castView(view, R.id.lock_screen_holder, "field 'lockScreenHolder'");
    view = finder.findRequiredView(source, R.id.logout_button, "method 'onClickLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickLogout(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.messageListView = null;
    target.talkpageDisconnect = null;
    target.autoReplayCheckbox = null;
    target.lockScreenHolder = null;
  }
}
