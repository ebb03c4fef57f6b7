/*
 * Binds MemberLocationPage's toolbar field to its view, and nulls it on unbind. The lookup is
 * required, so bind fails if the layout has no view with that id.
 */
package com.misator.android.page;

import android.view.View;

import com.misator.voicetalk.android.R;

public class MemberLocationPage$$ViewBinder<T extends com.misator.android.page.MemberLocationPage> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_member_location_page, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_member_location_page, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
