package com.misator.android.view;

import android.support.v4.view.bq;

final class LockScreenDragCallback implements com.github.ppamorim.dragger.d {
    final LockScreenView view;

    LockScreenDragCallback(LockScreenView view) {
        this.view = view;
    }

    @Override
    public final void a() {
        // Called when the drag finishes, which unlocks and removes the lock screen.
        view.unlockAndDetach();
    }
    @Override
    public final void a(float radius) {
        // Shadow alpha is one minus the drag ratio, e.g. 0.3 gives 0.7.
        bq.c(view.shadowView, 1 - radius);
    }
    @Override
    public final float b() {
        return view.getVerticalDragRange();
    }
    @Override
    public final float c() {
        return view.getHorizontalDragRange();
    }
}
