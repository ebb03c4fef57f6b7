/*
 * Supplies GalleryPage's two pager pages, both GalleryFragment instances that differ only in their
 * "uploaded_by" argument, and titles them from GalleryPage.tabTitleIds.
 */
package com.misator.android.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valravio.library.util.AppUtil;
import com.misator.android.fragment.GalleryFragment;

final class GalleryPagerAdapter extends FragmentPagerAdapter {
    final GalleryPage page;
    /**
     * Its length sets getCount, so GalleryPage.tabTitleIds needs at least as many entries.
     */
    Class<? extends Fragment>[] fragmentClasses;

    {
        fragmentClasses = new Class[] {
                GalleryFragment.class, GalleryFragment.class
        };
    }

    GalleryPagerAdapter(GalleryPage $receiver, FragmentManager fm) {
        super(fm);
        page = $receiver;
    }

    @Override
    public final Fragment getItem(int pos) {
        Fragment fragment = null;
        try {
            fragment = fragmentClasses[pos].newInstance();
            Bundle args = new Bundle();
            // Position 1 is built with "me" and every other position with "everyone", so index 0
            // gets "everyone". channelId is read from the page each time a fragment is built.
            args.putString("uploaded_by", pos == 1 ? "me" : "everyone");
            args.putString("channel_id", page.channelId);
            fragment.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
            fragment = null;
        }
        return fragment;
    }

    @Override
    public final int getCount() {
        return fragmentClasses.length;
    }

    @Override
    public final CharSequence getPageTitle(int pos) {
        return AppUtil.getString(GalleryPage.tabTitleIds[pos]);
    }
}
