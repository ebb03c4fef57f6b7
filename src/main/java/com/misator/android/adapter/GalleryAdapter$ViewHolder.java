package com.misator.android.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misator.voicetalk.android.R;

/**
 * Holds the single image view of a gallery cell, plus the adapter that created it.
 */
public class GalleryAdapter$ViewHolder {
    @Bind(R.id.image_on_channel) ImageView imgQueue;

    final GalleryAdapter galleryAdapter;
    GalleryAdapter$ViewHolder(GalleryAdapter adapter, View view) {
        this.galleryAdapter = adapter;
        // Binding fails if image_on_channel is missing from the inflated view.
        ButterKnife.bind(this, view);
    }
}
