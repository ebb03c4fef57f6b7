/*
 * Stand-in for subsampling-scale-image-view (not served): an image named by its URI or path.
 */
package com.davemorrissey.labs.subscaleview;

public final class ImageSource {
    final String uri;

    private ImageSource(String uri) {
        this.uri = uri;
    }

    public static ImageSource uri(String uri) {
        return new ImageSource(uri);
    }
}
