package com.misator.android.page;

import android.support.design.widget.au;

import com.misator.android.image.NoOpTabListener;

final class GalleryPageTabListener extends NoOpTabListener {
    final GalleryPage page;

    GalleryPageTabListener(GalleryPage page) {
        this.page = page;
    }

    @Override
    public final void a(au tab) {
        super.a(tab);
        page.mViewPager.setCurrentItem(tab.d);
    }
}
