package com.misator.android.page;

import android.support.design.widget.TabLayout;

import com.misator.android.image.NoOpTabListener;

/**
 * Keeps the pager in step with the tab the user selects.
 */
final class FilePageTabListener extends NoOpTabListener {
    final FilePage page;

    FilePageTabListener(FilePage page) {
        this.page = page;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
        // The tab position is used directly as the pager index, so tab order must match page order.
        page.mViewPager.setCurrentItem(tab.getPosition());
    }
}
