/*
 * Ends the refresh spinner when a history load fails; the error itself is not shown.
 */
package com.misator.android.module.onair.fragment;

final class HistoryErrorListener implements rx.functions.Action1 {

    final LiveHistoryFragment owner;

    HistoryErrorListener(LiveHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Object error) {
        owner.setRefreshing(false);
    }
}
