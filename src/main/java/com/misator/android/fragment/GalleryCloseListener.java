/*
 * Clears an active gallery search when the SearchView closes, by calling
 * GalleryFragment.filterItems with an empty query.
 */
package com.misator.android.fragment;

import android.support.v7.widget.SearchView.OnCloseListener;

final class GalleryCloseListener implements OnCloseListener {
    final GalleryFragment fragment;

    GalleryCloseListener(GalleryFragment galleryFragment) {
        this.fragment = galleryFragment;
    }

    @Override
    public final boolean onClose() {
        if (!this.fragment.filterQuery.isEmpty()) {
            this.fragment.filterItems("");
        }
        // Returning false leaves the SearchView's own closing behaviour in place.
        return false;
    }
}
