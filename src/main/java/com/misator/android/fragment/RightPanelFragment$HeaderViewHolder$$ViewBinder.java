/*
 * Butter Knife binder for the channel list header. It stores the single-channel and multi-channel
 * radio buttons in the holder. Both buttons get a debounced click handler that calls the holder's
 * onClick, which rebuilds the channel list.
 */
package com.misator.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.misator.voicetalk.android.R;

// Generated code from Butter Knife. Do not modify!
public class RightPanelFragment$HeaderViewHolder$$ViewBinder<T extends com.misator.android.fragment.RightPanelFragment.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.panel_right_single_channel, "field 'radioButtonSingleChannel' and method 'onClick'");
    target.radioButtonSingleChannel = finder.castView(view, R.id.panel_right_single_channel, "field 'radioButtonSingleChannel'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a quick double tap gives one refresh.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // Both buttons call the same onClick with no argument. refreshChannels later reads which
        // mode is chosen from the buttons' checked state.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.panel_right_multi_channel, "field 'radioButtonMultiChannel' and method 'onClick'");
    target.radioButtonMultiChannel = finder.castView(view, R.id.panel_right_multi_channel, "field 'radioButtonMultiChannel'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.radioButtonSingleChannel = null;
    target.radioButtonMultiChannel = null;
  }
}
