/*
 * Receives an OkHttp image download, streams the body into a local file, and then switches to the
 * UI thread to display the image and enable its save button. On failure the partial file is
 * deleted and the button stays disabled. The fields hold the views and paths that
 * ImageLoadRunnable and ImageClickListener read later, so this object is the shared state for the
 * whole download, show and save chain.
 */
package com.misator.android.page;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class ImageDownloadCallback implements Callback {
    final ImageViewerPagerAdapter activity;
    final File outputFile;
    final TextView button;
    final SubsamplingScaleImageView imageView;
    final String imagePath;
    final ProgressBar progressBar;

    ImageDownloadCallback(ImageViewerPagerAdapter activity,
                                  File outputFile, TextView button,
                                  SubsamplingScaleImageView imageView,
                                  String imagePath, ProgressBar progressBar) {
        this.activity = activity;
        this.outputFile = outputFile;
        this.button = button;
        this.imageView = imageView;
        this.imagePath = imagePath;
        this.progressBar = progressBar;
    }

    @Override
    public final void onFailure(Request request, IOException e) {
        // A network failure removes anything already written, so no partial file is left behind.
        this.outputFile.delete();
        this.button.setEnabled(false);
    }

    @Override
    public final void onResponse(Response response) throws IOException {
        // A response that is not successful writes nothing and leaves the button and the spinner
        // unchanged.
        if (response.isSuccessful()) {
            InputStream in = response.body().byteStream();
            FileOutputStream out = new FileOutputStream(this.outputFile);
            // Copies in 4 KB chunks; read returns -1 at the end of the stream, and only the number
            // of bytes actually read is written.
            byte[] buffer = new byte[4096];
            while (true) {
                int read = in.read(buffer);
                if (read == -1) {
                    break;
                }
                out.write(buffer, 0, read);
            }
            out.close();
            this.activity.page.runOnUiThread(new ImageLoadRunnable(this));
        }
        // The body is closed on either path, so the connection is let go.
        response.body().close();
    }
}
