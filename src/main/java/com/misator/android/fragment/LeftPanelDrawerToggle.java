/*
 * Drawer toggle for the left panel that keeps the toolbar icon in step with the drawer and
 * rebuilds the host's options menu on each open or close. Opening the drawer also hides the
 * content keyboard, calls the host's closeFullLeft and refreshes the fragment's member info.
 */
package com.misator.android.fragment;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.misator.android.page.TalkPage;
import com.misator.voicetalk.android.R;

public final class LeftPanelDrawerToggle extends ActionBarDrawerToggle {
    final LeftPanelFragment fragment;

    public LeftPanelDrawerToggle(LeftPanelFragment fragment, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.fragment = fragment;
    }

    @Override
    public final void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        // Once the fragment is detached, getActivity returns null, so this work is skipped.
        if (this.fragment.isAdded()) {
            this.fragment.getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        if (this.fragment.isAdded()) {
            // The host must be a TalkPage; any other activity makes this cast throw
            // ClassCastException.
            TalkPage activity = (TalkPage) this.fragment.getActivity();
            activity.hideContentKeyboard();
            activity.closeFullLeft();
            this.fragment.updateMemberInfo();
            this.fragment.getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
        super.onDrawerStateChanged(newState);
    }
}
