/*
 * On bind, it looks up the page's toolbar as a required view, casts it to the field's type and
 * assigns it to mToolbar. On unbind, it sets mToolbar back to null.
 */
package com.misator.android.page;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.misator.voicetalk.android.R;

/**
 * Binder from {@link UnJoinMemberPage} class to views in its layout.
 */
public class UnJoinMemberPage$$ViewBinder<T extends UnJoinMemberPage> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_blank_page_with_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar_blank_page_with_toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
  }
}
