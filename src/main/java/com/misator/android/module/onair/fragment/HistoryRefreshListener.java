/*
 * Starts a fresh history request when the user pulls the list down to refresh.
 */
package com.misator.android.module.onair.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

final class HistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final LiveHistoryFragment owner;

    HistoryRefreshListener(LiveHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        owner.loadHistory();
    }
}
