/*
 * Handles a failed gallery load by discarding the throwable and changing nothing on screen.
 */
package com.misator.android.fragment;

final class GalleryEmptyCallback implements rx.functions.Action1 {
    final GalleryFragment fragment;

    GalleryEmptyCallback(GalleryFragment galleryFragment) {
        this.fragment = galleryFragment;
    }

    @Override
    public final void call(Object throwable) {
    }
}
