/*
 * Loads older messages on the thread that MessageListView starts for it. It then posts a
 * PostScrollRunnable so the list keeps showing the message the user was looking at.
 */
package com.misator.android.view;

import android.view.View;

import com.valravio.library.util.AppUtil;
import com.misator.android.adapter.MessageListAdapter;

final class LoadMoreRunnable implements Runnable {
    final MessageListView listView;
    final MessageListAdapter adapter;

    LoadMoreRunnable(MessageListView listView, MessageListAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        // The flag is set here so that MessageListView.onScroll starts no second load while this
        // one runs.
        listView.loadingMore = true;

        int countOld = adapter.getCount();

        int firstVisibleItem = listView.getFirstVisiblePosition();
        final View v = listView.getChildAt(0);
        // These values are captured before loading so the view can be restored later. If the list
        // has no children, the offset is 0.
        int offset = (v == null) ? 0 : v.getTop();

        adapter.loadMore();
        // The flag stays set through this pause, which spaces out back-to-back loads.
        AppUtil.sleepSeconds(.8, null);
        listView.loadingMore = false;

        // View.post hands the restore step to the UI thread, since this runnable runs on a worker
        // thread.
        listView.post(new PostScrollRunnable(this, countOld, firstVisibleItem, offset));
    }
}
