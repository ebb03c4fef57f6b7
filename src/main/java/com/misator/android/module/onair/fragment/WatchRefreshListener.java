/*
 * Reloads the live stream list when the user pulls down to refresh.
 */
package com.misator.android.module.onair.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

final class WatchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final LiveWatchFragment owner;

    WatchRefreshListener(LiveWatchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        owner.loadWatchList();
    }
}
