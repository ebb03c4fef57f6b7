/*
 * Handles a successful gallery load: it copies each item's url into the fragment's imageUrls,
 * stores the items as both the visible and the full list, then attaches the adapter to the grid.
 */
package com.misator.android.fragment;

import com.misator.android.adapter.GalleryAdapter;
import com.misator.android.item.GalleryItem;

import java.util.ArrayList;
import java.util.List;

final class GalleryLoadCallback implements rx.functions.Action1 {
    final GalleryFragment fragment;

    GalleryLoadCallback(GalleryFragment galleryFragment) {
        this.fragment = galleryFragment;
    }

    @Override
    public final void call(Object list) {
        List<GalleryItem> items = (List) list;
        // imageUrls has the same order and length as items, so a grid position indexes both; an
        // empty result gives an empty array.
        this.fragment.imageUrls = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            this.fragment.imageUrls[i] = ((GalleryItem) items.get(i)).url;
        }
        GalleryAdapter galleryAdapter = this.fragment.adapter;
        galleryAdapter.galleryItems = items;
        galleryAdapter.allGalleryItems = new ArrayList(items);
        galleryAdapter.notifyDataSetChanged();
        this.fragment.mGridView.setAdapter(this.fragment.adapter);
    }
}
