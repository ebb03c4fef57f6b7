/*
 * Starts the lock screen spring toward 1. LockScreenDragListener maps that value to a full-width
 * or full-height slide of the drag view.
 */
package com.misator.android.view;

final class LockScreenSpringRunner implements Runnable {
    final LockScreenView view;

    LockScreenSpringRunner(LockScreenView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.getSpring().setEndValue(1);
    }
}
