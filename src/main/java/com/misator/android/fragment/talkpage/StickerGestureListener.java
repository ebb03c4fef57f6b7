/*
 * Turns gestures on the sticker grid into preview placement: a single tap stores a clamped
 * top-left corner in the fragment's previewX and previewY, and a scroll hides the preview wrapper.
 * Every callback returns false, and events reach it through StickerTouchListener.
 */
package com.misator.android.fragment.talkpage;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.valravio.library.util.AppUtil;

final class StickerGestureListener
        implements GestureDetector.OnGestureListener {
    final StickerFragment fragment;

    StickerGestureListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    // Places the preview around the tap point, clamped inside the sticker grid.
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        int previewRadius = AppUtil.dpToPx(59);
        int previewBorder = AppUtil.dpToPx(2);
        this.fragment.previewX = e.getX();
        // Subtracting the radius makes the tap the centre of a square two radii wide; if dpToPx
        // gives 118 and 4, a tap at x 100 becomes -18 and is raised to 4.
        this.fragment.previewX -= previewRadius;
        if (this.fragment.previewX < previewBorder) {
            this.fragment.previewX = previewBorder;
        }
        // Keeps the full preview width inside the grid: for a 720 px wide grid the cap is 720 -
        // 236 = 484. Because this clamp runs last, a grid narrower than the preview yields a value
        // below the border.
        int margin = this.fragment.stickerGrid.getMeasuredWidth() - (previewRadius * 2);
        if (this.fragment.previewX > margin) {
            this.fragment.previewX = margin;
        }
        this.fragment.previewY = e.getY();
        this.fragment.previewY -= previewRadius;
        if (this.fragment.previewY < previewBorder) {
            this.fragment.previewY = previewBorder;
        }
        // Measured sizes are zero before the first layout pass, so the cap would then be negative.
        margin = this.fragment.stickerGrid.getMeasuredHeight() - (previewRadius * 2);
        if (this.fragment.previewY > margin) {
            this.fragment.previewY = margin;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Any scroll hides the preview.
        this.fragment.stickerPreviewWrapper.setVisibility(View.GONE);
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
