/*
 * Binds the four view fields of a MemberAdapter row holder. The thumbnail, name, position and
 * status views are each found by their required id in the source and cast to the field's type.
 * unbind nulls all four. A missing id makes the finder fail, and the quoted field name labels the
 * failure.
 */
package com.misator.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.misator.voicetalk.android.R;

public class MemberAdapter$ViewHolder$$ViewBinder<T extends MemberAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.member_thumbnail, "field 'thumbnail'");
    target.thumbnail = finder.castView(view, R.id.member_thumbnail, "field 'thumbnail'");
    view = finder.findRequiredView(source, R.id.member_name, "field 'name'");
    target.name = finder.castView(view, R.id.member_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.member_position, "field 'position'");
    target.position = finder.castView(view, R.id.member_position, "field 'position'");
    view = finder.findRequiredView(source, R.id.member_status, "field 'memberStatus'");
    target.memberStatus = finder.castView(view, R.id.member_status, "field 'memberStatus'");
  }

  @Override public void unbind(T target) {
    target.thumbnail = null;
    target.name = null;
    target.position = null;
    target.memberStatus = null;
  }
}
