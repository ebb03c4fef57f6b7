/*
 * Stand-in for subsampling-scale-image-view (not served): an ImageView that shows the image
 * decoded at a size that fits the screen, turned as its EXIF orientation says.
 */
package com.davemorrissey.labs.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class SubsamplingScaleImageView extends ImageView {
    public static final int ORIENTATION_USE_EXIF = -1;

    private ImageSource source;

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    private InputStream open(String uri) throws Exception {
        Uri parsed = Uri.parse(uri);
        return parsed.getScheme() == null
                ? new java.io.FileInputStream(uri)
                : getContext().getContentResolver().openInputStream(parsed);
    }

    /**
     * Decodes one bitmap on the calling thread, halving its size by powers of two until its longer
     * side is at most twice the screen's longer side, and clears the view on any failure; the
     * library decodes in the background and loads tiles as the user zooms.
     */
    public void setImage(ImageSource source) {
        this.source = source;
        int side = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = open(source.uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > side * 2) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = open(source.uri)) {
                setImageBitmap(BitmapFactory.decodeStream(in, null, options));
            }
        } catch (Exception e) {
            setImageDrawable(null);
        }
    }

    /**
     * ORIENTATION_USE_EXIF turns the shown image as the file's EXIF tag says; 0, 90, 180 and 270
     * turn it by that many degrees.
     */
    public void setOrientation(int orientation) {
        // Before setImage this does nothing, and each call turns the current bitmap again, whereas
        // the library stores the orientation and applies it once.
        if (source == null || !(getDrawable() instanceof android.graphics.drawable.BitmapDrawable)) {
            return;
        }
        int degrees = orientation;
        if (orientation == ORIENTATION_USE_EXIF) {
            degrees = 0;
            try (InputStream in = open(source.uri)) {
                int exif = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                degrees = exif == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                        : exif == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                        : exif == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            } catch (Exception ignored) {
            }
        }
        if (degrees != 0) {
            Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) getDrawable()).getBitmap();
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
    }
}
