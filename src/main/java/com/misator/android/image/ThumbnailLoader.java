package com.misator.android.image;

import com.misator.android.WtApp;
import com.valravio.library.util.AppUtil;

/**
 * Thumbnail URLs from the Thumbor image server, resized to the size they are shown at.
 */
public final class ThumbnailLoader {

    /**
     * The longer side of a message's image thumbnail, in dp.
     */
    private static final int MESSAGE_THUMBNAIL_DP = 240;

    private ThumbnailLoader() {
    }

    /**
     * null when there is no image.
     */
    public static String buildUrl(String url, int width, int height) {
        // A null url gives null, so callers can pass optional images straight through.
        if (url == null) {
            return null;
        }
        return WtApp.thumborBuilder.buildImage(url).resize(width, height).toUrl();
    }

    public static String buildUrlForResource(String url, int dimenRes) {
        // Square: the dimension in pixels is used for both sides.
        int size = WtApp.getInstance().getResources().getDimensionPixelSize(dimenRes);
        return buildUrl(url, size, size);
    }

    public static String buildUrlForDp(String url, int dp) {
        // Converted to pixels for this screen's density and used for both sides.
        int size = AppUtil.dpToPx(dp);
        return buildUrl(url, size, size);
    }

    public static String buildThumbnailUrl(String url) {
        // A height of 0 lets Thumbor keep the aspect ratio from the 240 dp width.
        return buildUrl(url, AppUtil.dpToPx(MESSAGE_THUMBNAIL_DP), 0);
    }
}
