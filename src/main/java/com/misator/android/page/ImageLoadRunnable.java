package com.misator.android.page;

import android.view.View;

/**
 * Runs on the UI thread once the downloaded file is complete.
 */
final class ImageLoadRunnable implements Runnable {
    final ImageDownloadCallback callback;

    ImageLoadRunnable(ImageDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.imageView.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(this.callback.imagePath));
        // 75: 8 is View.GONE, hiding the progress bar.
        this.callback.imageView.setOrientation(-1);
        this.callback.progressBar.setVisibility(View.GONE);
        // The button becomes usable only after the image has loaded.
        this.callback.button.setEnabled(true);
        this.callback.button.setOnClickListener(new ImageClickListener(this));
    }
}
