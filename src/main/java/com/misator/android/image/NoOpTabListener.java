package com.misator.android.image;

import android.support.design.widget.TabLayout;

/**
 * A tab listener that does nothing, for subclasses that need one of its methods.
 */
public class NoOpTabListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Reselecting the current tab also does nothing unless a subclass overrides this.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
