/*
 * Drawer toggle for the right panel. On each close it makes the host rebuild its options menu. On
 * each open it also tells the TalkPage host, pops its full fragment and reloads the channel list.
 */
package com.misator.android.fragment;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.misator.android.page.TalkPage;
import com.misator.voicetalk.android.R;

/**
 * Extensions to the drawer toggle close/open listeners.
 */
public final class RightPanelDrawerToggle extends ActionBarDrawerToggle {

    final RightPanelFragment fragment;

    public RightPanelDrawerToggle(RightPanelFragment fragment, Activity activity,
                                  DrawerLayout drawerLayout, Toolbar toolbar
        ) {
            super(activity, drawerLayout, toolbar,
                    R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            this.fragment = fragment;
        }

        @Override
        public final void onDrawerClosed(View view) {
            super.onDrawerClosed(view);
            // Drawer events can still arrive after the fragment has left its activity, when
            // getActivity would be null; the guard skips that case.
            if (!fragment.isAdded()) {
                return;
            }

            // Makes the activity rebuild its options menu for the new drawer state.
            fragment.getActivity().supportInvalidateOptionsMenu();
        }

        @Override
        public final void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            // The host must be a TalkPage; the casts below throw ClassCastException otherwise.
            if (!fragment.isAdded()) {
                return;
            }

            ((TalkPage) fragment.getActivity()).onRightPanelOpened();
            ((TalkPage) fragment.getActivity()).popFullFragment();
            // Reloading on every open shows channel changes made while the panel was closed.
            fragment.refreshChannels();

            fragment.getActivity().supportInvalidateOptionsMenu();
        }
    }
