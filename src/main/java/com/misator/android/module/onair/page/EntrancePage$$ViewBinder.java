/*
 * Binds the entrance page's toolbar field from its view and clears it on unbind. findRequiredView
 * throws if the toolbar id is absent.
 */
package com.misator.android.module.onair.page;

import android.view.View;

import butterknife.ButterKnife;

import com.misator.voicetalk.android.R;

public class EntrancePage$$ViewBinder<T extends EntrancePage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_entrance_page, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_entrance_page, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
