/*
 * Stops the refresh spinner when loading live streams fails, without showing the error.
 */
package com.misator.android.module.onair.fragment;

final class WatchErrorListener implements rx.functions.Action1 {

    final LiveWatchFragment owner;

    WatchErrorListener(LiveWatchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Object error) {
        owner.setRefreshing(false);
    }
}
