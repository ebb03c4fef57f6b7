/*
 * Binds the name and time views of a MemberLocationAdapter row holder by their required ids,
 * casting each to TextView, and nulls both on unbind. A missing id makes the finder fail, naming
 * the field in its message.
 */
package com.misator.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.misator.voicetalk.android.R;

public class MemberLocationAdapter$ViewHolder$$ViewBinder<T extends MemberLocationAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.member_location_name, "field 'memberLocationName'");
    target.memberLocationName = finder.castView(view, R.id.member_location_name, "field 'memberLocationName'");
    view = finder.findRequiredView(source, R.id.member_location_datetime, "field 'memberLocationTime'");
    target.memberLocationTime = finder.castView(view, R.id.member_location_datetime, "field 'memberLocationTime'");
  }

  @Override public void unbind(T target) {
    target.memberLocationName = null;
    target.memberLocationTime = null;
  }
}
