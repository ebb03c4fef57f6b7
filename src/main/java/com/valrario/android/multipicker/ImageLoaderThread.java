package com.valrario.android.multipicker;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;

final class ImageLoaderThread extends Thread {
    final MultiplePickerActivity activity;

    ImageLoaderThread(MultiplePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ArrayList images = new ArrayList();
        String[] projection = {"_data", "_id"};
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String sortOrder = MediaStore.Images.Media._ID;
        Cursor cursor = activity.managedQuery(contentUri, projection, null, null, sortOrder);

        // A null or empty cursor leaves the list empty, and the adapter is still reset to that
        // empty list.
        if ((cursor != null)
                && (cursor.getCount() > 0)) {
            while (cursor.moveToNext()) {
                PickedImage image = new PickedImage();
                image.path = "file://" + cursor.getString(cursor.getColumnIndex("_data"));
                images.add(image);
            }
        }


        Collections.reverse(images);
        activity.runOnUiThread(new ImagesLoadedRunnable(this, images));
    }
}
