/*
 * Binds the thumbnail, name, position and status views of a PhoneBookAdapter row holder by their
 * required ids, casting each to its field type, and nulls all four on unbind. The ids are the
 * member ids because PhoneBookAdapter inflates the same item_member layout as MemberAdapter. A
 * missing id makes the finder fail, naming the field.
 */
package com.misator.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.misator.voicetalk.android.R;

public class PhoneBookAdapter$ViewHolder$$ViewBinder<T extends PhoneBookAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.member_thumbnail, "field 'thumbnailMember'");
    target.thumbnailMember = finder.castView(view, R.id.member_thumbnail, "field 'thumbnailMember'");
    view = finder.findRequiredView(source, R.id.member_name, "field 'textMemberName'");
    target.textMemberName = finder.castView(view, R.id.member_name, "field 'textMemberName'");
    view = finder.findRequiredView(source, R.id.member_position, "field 'textMemberPosition'");
    target.textMemberPosition = finder.castView(view, R.id.member_position, "field 'textMemberPosition'");
    view = finder.findRequiredView(source, R.id.member_status, "field 'textMemberStatus'");
    target.textMemberStatus = finder.castView(view, R.id.member_status, "field 'textMemberStatus'");
  }

  /**
   * After this, the holder keeps no references to the row's views.
   */
  @Override public void unbind(T target) {
    target.thumbnailMember = null;
    target.textMemberName = null;
    target.textMemberPosition = null;
    target.textMemberStatus = null;
  }
}
