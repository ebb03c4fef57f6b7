/*
 * Calls syncState on the fragment's drawerToggle when run, so the toggle icon matches the drawer;
 * drawerToggle must be set first.
 */
package com.misator.android.fragment;

/**
 * Synchronize the state of the drawer.
 */
public final class DrawerSyncRunnable implements Runnable {

        final RightPanelFragment fragment;

        public DrawerSyncRunnable(RightPanelFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void run() {
            fragment.drawerToggle.syncState();
        }
}
