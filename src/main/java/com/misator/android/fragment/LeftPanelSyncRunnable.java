/*
 * Runnable that syncs the drawer toggle's icon with the drawer's current state; the fragment's
 * drawerToggle must be set before it runs.
 */
package com.misator.android.fragment;

public final class LeftPanelSyncRunnable implements Runnable {
    final LeftPanelFragment fragment;

    public LeftPanelSyncRunnable(LeftPanelFragment leftPanelFragment) {
        this.fragment = leftPanelFragment;
    }

    @Override
    public final void run() {
        this.fragment.drawerToggle.syncState();
    }
}
