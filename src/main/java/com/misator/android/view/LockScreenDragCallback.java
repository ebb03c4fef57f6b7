/*
 * Adapts LockScreenView to the dragger helper. Finishing a drag unlocks the view and detaches it,
 * and both drag ranges come from the view.
 */
package com.misator.android.view;

import com.github.ppamorim.dragger.DraggerHelperListener;

final class LockScreenDragCallback implements DraggerHelperListener {
    final LockScreenView view;

    LockScreenDragCallback(LockScreenView view) {
        this.view = view;
    }

    @Override
    public final void finishActivity() {
        view.unlockAndDetach();
    }
    @Override
    public final void onViewPositionChanged(float radius) {
        // The shadow fades in step with the drag. For example, a radius of 0.25 gives an alpha of
        // 0.75.
        view.shadowView.setAlpha(1 - radius);
    }
    @Override
    public final float getDragVerticalDragRange() {
        return view.getVerticalDragRange();
    }
    @Override
    public final float getDragHorizontalDragRange() {
        return view.getHorizontalDragRange();
    }
}
