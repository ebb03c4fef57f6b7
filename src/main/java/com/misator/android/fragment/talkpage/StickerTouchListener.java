/*
 * Feeds every touch on the sticker view into the fragment's gesture detector, which in turn drives
 * StickerGestureListener.
 */
package com.misator.android.fragment.talkpage;

import android.view.MotionEvent;
import android.view.View;

final class StickerTouchListener
        implements View.OnTouchListener {
    final StickerFragment fragment;

    StickerTouchListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.fragment.gestureDetector.onTouchEvent(event);
        // Returning false lets the view's own touch handling still run.
        return false;
    }
}
