/*
 * Refilters the history on every keystroke and on submit; returning true marks each event as
 * handled, so the search view does not run its default query action.
 */
package com.misator.android.module.onair.fragment;

import android.support.v7.widget.SearchView;

final class HistoryQueryTextListener implements SearchView.OnQueryTextListener {

    final LiveHistoryFragment owner;

    HistoryQueryTextListener(LiveHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        owner.filterHistory(query);
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        owner.filterHistory(newText);
        return true;
    }
}
