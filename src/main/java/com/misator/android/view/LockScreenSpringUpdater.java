/*
 * Snaps the lock screen spring back to 0 and marks it at rest without animating. It then runs the
 * view's pending action if one is queued.
 */
package com.misator.android.view;

final class LockScreenSpringUpdater implements Runnable {
    final LockScreenView view;

    LockScreenSpringUpdater(LockScreenView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.getSpring().setCurrentValue(0).setAtRest();

        if (view.hasPendingAction)
            view.runPendingAction();
    }
}
