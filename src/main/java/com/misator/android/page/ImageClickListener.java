/*
 * Attached once an image download has finished, so a click hands the written file to the viewer
 * page, which saves it to the gallery.
 */
package com.misator.android.page;

import android.view.View;

/**
 * Saves the downloaded file through the host activity.
 */
final class ImageClickListener implements View.OnClickListener {
    final ImageLoadRunnable imageLoaded;

    ImageClickListener(ImageLoadRunnable imageLoaded) {
        this.imageLoaded = imageLoaded;
    }

    @Override
    public final void onClick(View view) {
        this.imageLoaded.callback.activity.page.saveImageToGallery(this.imageLoaded.callback.outputFile);
    }
}
