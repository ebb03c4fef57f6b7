/*
 * Debounced listener that TalkPanelFragment's binder attaches to the camera button. It ignores the
 * clicked view and calls onCameraButtonClick, which opens the photo-or-camera choice dialog.
 */
package com.misator.android.fragment.talkpage;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CameraButtonClickListener extends DebouncingOnClickListener {
  CameraButtonClickListener(final TalkPanelFragment$$ViewBinder binder, final TalkPanelFragment target) {
    super();
    this.binder = binder;
    this.fragment = target;
  }
  @Override public final void doClick(final View p0) {
    fragment.onCameraButtonClick();
  }

  final TalkPanelFragment$$ViewBinder binder;
  final TalkPanelFragment fragment;
}
