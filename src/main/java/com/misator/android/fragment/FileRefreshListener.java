/*
 * Handles a swipe to refresh by calling FileListFragment.loadFiles, which shows the spinner again
 * and replaces the stored subscription.
 */
package com.misator.android.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

final class FileRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FileListFragment fragment;

    FileRefreshListener(FileListFragment fileListFragment) {
        this.fragment = fileListFragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.loadFiles();
    }
}
