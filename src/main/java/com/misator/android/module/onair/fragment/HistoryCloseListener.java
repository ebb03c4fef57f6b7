/*
 * Clears the history filter when the search view closes, and returns false so the search view
 * still runs its own clearing and collapsing.
 */
package com.misator.android.module.onair.fragment;

import android.support.v7.widget.SearchView;

final class HistoryCloseListener implements SearchView.OnCloseListener {

    final LiveHistoryFragment owner;

    HistoryCloseListener(LiveHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onClose() {
        if (!owner.searchQuery.isEmpty()) {
            owner.filterHistory("");
        }

        return false;
    }
}
