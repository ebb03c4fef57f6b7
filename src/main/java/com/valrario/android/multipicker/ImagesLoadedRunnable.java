/*
 * Runs on the UI thread, replacing the adapter's items with the loaded images and notifying the
 * grid; any selections made on earlier items are lost.
 */
package com.valrario.android.multipicker;

import java.util.ArrayList;

final class ImagesLoadedRunnable implements Runnable {
    final ArrayList images;
    final ImageLoaderThread loader;

    ImagesLoadedRunnable(ImageLoaderThread loader, ArrayList images) {
        this.loader = loader;
        this.images = images;
    }

    @Override
    public final void run() {
        ImageAdapter adapter = loader.activity.adapter;
        ArrayList<PickedImage> list = images;
        adapter.items.clear();
        adapter.items.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
