/*
 * Fills a live history row's thumbnail, time, duration, name and description fields from the row
 * view, and clears all five on unbind.
 */
package com.misator.android.module.onair.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.misator.voicetalk.android.R;

public class LiveHistoryAdapter$ViewHolder$$ViewBinder<T extends LiveHistoryAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws, naming the quoted field, if its id is missing from the row. castView
    // then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.live_history_thumbnail, "field 'thumbnail'");
    target.thumbnail = finder.castView(view, R.id.live_history_thumbnail, "field 'thumbnail'");
    view = finder.findRequiredView(source, R.id.live_history_time, "field 'time'");
    target.time = finder.castView(view, R.id.live_history_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.live_history_duration, "field 'duration'");
    target.duration = finder.castView(view, R.id.live_history_duration, "field 'duration'");
    view = finder.findRequiredView(source, R.id.live_history_name, "field 'name'");
    target.name = finder.castView(view, R.id.live_history_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.live_history_description, "field 'description'");
    target.description = finder.castView(view, R.id.live_history_description, "field 'description'");
  }

  /**
   * Clearing the fields lets the holder outlive its views without keeping them reachable through
   * these fields.
   */
  @Override public void unbind(T target) {
    target.thumbnail = null;
    target.time = null;
    target.duration = null;
    target.name = null;
    target.description = null;
  }
}
