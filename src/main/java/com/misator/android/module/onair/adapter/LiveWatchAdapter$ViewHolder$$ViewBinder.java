/*
 * Fills a live watch row's thumbnail, name and status fields from the row view, and clears them on
 * unbind.
 */
package com.misator.android.module.onair.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.misator.voicetalk.android.R;

public class LiveWatchAdapter$ViewHolder$$ViewBinder<T extends LiveWatchAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // A missing id throws from findRequiredView with the quoted field in the message, so the row
    // must hold all three views.
    view = finder.findRequiredView(source, R.id.live_watch_thumbnail, "field 'liveWatchThumb'");
    target.liveWatchThumb = finder.castView(view, R.id.live_watch_thumbnail, "field 'liveWatchThumb'");
    view = finder.findRequiredView(source, R.id.live_watch_name, "field 'liveWatchName'");
    target.liveWatchName = finder.castView(view, R.id.live_watch_name, "field 'liveWatchName'");
    view = finder.findRequiredView(source, R.id.live_watch_status, "field 'liveWatchStatus'");
    target.liveWatchStatus = finder.castView(view, R.id.live_watch_status, "field 'liveWatchStatus'");
  }

  /**
   * Only the three fields are reset; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.liveWatchThumb = null;
    target.liveWatchName = null;
    target.liveWatchStatus = null;
  }
}
