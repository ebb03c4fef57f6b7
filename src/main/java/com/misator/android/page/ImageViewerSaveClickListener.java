/*
 * On click, passes the cached image file to ImageViewerPage.saveImageToGallery; the adapter
 * attaches it when that file already exists in the cache directory.
 */
package com.misator.android.page;

import android.view.View;

import java.io.File;

final class ImageViewerSaveClickListener implements View.OnClickListener {
    final ImageViewerPagerAdapter adapter;
    final File file;

    ImageViewerSaveClickListener(ImageViewerPagerAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public final void onClick(View view) {
        adapter.page.saveImageToGallery(file);
    }
}
