/*
 * Runs on the UI thread after the image file is written. It shows the file in the zoomable view by
 * its path, applies EXIF rotation, hides the spinner and enables the save button.
 */
package com.misator.android.page;

import android.view.View;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

final class ImageLoadRunnable implements Runnable {
    final ImageDownloadCallback callback;

    ImageLoadRunnable(ImageDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.imageView.setImage(ImageSource.uri(this.callback.imagePath));
        this.callback.imageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
        this.callback.progressBar.setVisibility(View.GONE);
        this.callback.button.setEnabled(true);
        // The listener keeps a reference to this runnable so it can reach the callback's output
        // file.
        this.callback.button.setOnClickListener(new ImageClickListener(this));
    }
}
