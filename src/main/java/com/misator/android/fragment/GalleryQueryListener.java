/*
 * Passes each typed or submitted search text to GalleryFragment.filterItems; returning true marks
 * both events as handled, so the SearchView takes no default action.
 */
package com.misator.android.fragment;

import android.support.v7.widget.SearchView.OnQueryTextListener;

final class GalleryQueryListener implements OnQueryTextListener {
    final GalleryFragment fragment;

    GalleryQueryListener(GalleryFragment galleryFragment) {
        this.fragment = galleryFragment;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        this.fragment.filterItems(query);
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        this.fragment.filterItems(newText);
        return true;
    }
}
