/*
 * Updates the action bar subtitle when a page is selected, formatting
 * ImageViewerPage.subtitleFormat with the one-based position and the adapter count; for example,
 * position 0 of 5 pages gives 1 and 5.
 */
package com.misator.android.page;

import android.support.v4.view.ViewPager;

import java.util.Locale;

final class ImageViewerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ImageViewerPage page;

    ImageViewerPageChangeListener(ImageViewerPage $receiver) {
        page = $receiver;
    }

    @Override
    public final void onPageSelected(int pos) {
        page.getSupportActionBar().setSubtitle(String.format(Locale.getDefault(), ImageViewerPage.subtitleFormat, pos + 1, page.viewPager.getAdapter().getCount()));
    }
}
