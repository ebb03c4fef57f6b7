/*
 * Binds GalleryPage's pager and tab layout to their views, and clears both fields on unbind. Each
 * lookup is required, so bind fails if the inflated layout lacks either id.
 */
package com.misator.android.page;

import android.view.View;

import com.misator.voicetalk.android.R;

public class GalleryPage$$ViewBinder<T extends com.misator.android.page.GalleryPage> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gallery_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.gallery_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tab_layout_gallery_page, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout_gallery_page, "field 'mTabLayout'");
  }

  /**
   * Only the two fields are nulled; adapters and listeners set on those views are left as they
   * are.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
