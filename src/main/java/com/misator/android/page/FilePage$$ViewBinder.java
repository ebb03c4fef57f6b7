/*
 * Attaches FilePage's pager and tab layout by id in bind and clears both fields in unbind; both
 * lookups are required, and no listeners are set.
 */
package com.misator.android.page;

import android.view.View;

import butterknife.ButterKnife;

import com.misator.voicetalk.android.R;

public class FilePage$$ViewBinder<T extends FilePage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.filespage_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.filespage_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tab_layout_file_page, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout_file_page, "field 'mTabLayout'");
  }

  /**
   * The adapter and tab listener set by FilePage stay on the views.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
