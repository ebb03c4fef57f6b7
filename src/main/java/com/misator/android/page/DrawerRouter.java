/*
 * Forwards slide, open and close events to the left or right listener by comparing the drawer
 * view, and passes each state change to both listeners.
 */
package com.misator.android.page;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * One drawer layout holds both drawers: the left drawer's events go to the left toggle, the
 * others to the right toggle.
 */
final class DrawerRouter implements DrawerLayout.DrawerListener {
    final View leftDrawer;
    final DrawerLayout.DrawerListener left;
    final DrawerLayout.DrawerListener right;

    DrawerRouter(View leftDrawer, DrawerLayout.DrawerListener left, DrawerLayout.DrawerListener right) {
        this.leftDrawer = leftDrawer;
        this.left = left;
        this.right = right;
    }

    /**
     * The comparison is by identity: only the exact leftDrawer view reaches left, and any other
     * view, including null, goes to right.
     */
    private DrawerLayout.DrawerListener of(View drawer) {
        return drawer == leftDrawer ? left : right;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        of(drawerView).onDrawerSlide(drawerView, slideOffset);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        of(drawerView).onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        of(drawerView).onDrawerClosed(drawerView);
    }

    /**
     * A state change carries no drawer view, so both listeners get each one.
     */
    @Override
    public void onDrawerStateChanged(int newState) {
        left.onDrawerStateChanged(newState);
        right.onDrawerStateChanged(newState);
    }
}
