/*
 * Makes one FileListFragment per tab, passing the page's channel id and an uploader filter as
 * arguments.
 */
package com.misator.android.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valravio.library.util.AppUtil;
import com.misator.android.fragment.FileListFragment;

/**
 * Two file tabs: everyone's uploads, then the user's own.
 */
final class FilePagerAdapter extends FragmentPagerAdapter {
    final FilePage page;

    FilePagerAdapter(FilePage page, FragmentManager fm) {
        super(fm);
        this.page = page;
    }

    @Override
    public final Fragment getItem(int pos) {
        Fragment fragment = new FileListFragment();
        Bundle args = new Bundle();
        // Only position 1 asks for the user's own files; position 0 and any later position get
        // everyone's.
        args.putString("uploaded_by", pos == 1 ? "me" : "everyone");
        args.putString("channel_id", page.channelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final int getCount() {
        // The tab count and the titles both come from FilePage.tabTitles, so pos always indexes it
        // within range.
        return FilePage.tabTitles.length;
    }

    @Override
    public final CharSequence getPageTitle(int pos) {
        return AppUtil.getString(FilePage.tabTitles[pos]);
    }
}
