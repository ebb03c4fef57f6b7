/*
 * Switches GalleryPage's view pager to the selected tab's position, which assumes the tabs are in
 * the same order as the pager's pages.
 */
package com.misator.android.page;

import android.support.design.widget.TabLayout;

import com.misator.android.image.NoOpTabListener;

final class GalleryPageTabListener extends NoOpTabListener {
    final GalleryPage page;

    GalleryPageTabListener(GalleryPage page) {
        this.page = page;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
        page.mViewPager.setCurrentItem(tab.getPosition());
    }
}
