package com.misator.android.image;

import com.squareup.picasso.Transformation;

/**
 * How message thumbnails are drawn: with rounded corners.
 */
public final class ThumbnailOptions {

    /**
     * One shared instance, so every thumbnail gets the same transformation and cache key.
     */
    private static final Transformation THUMBNAIL = ImageShapes.roundedCorners();

    private ThumbnailOptions() {
    }

    public static Transformation get() {
        return THUMBNAIL;
    }
}
