/*
 * Puts a loaded list of live streams into the adapter, setting the adapter on the list only on
 * first delivery, and shows a not-found text when the list is empty.
 */
package com.misator.android.module.onair.fragment;

import com.valravio.library.util.AppUtil;
import com.misator.android.module.onair.adapter.LiveWatchAdapter;
import com.misator.android.module.onair.item.LiveStream;
import com.misator.voicetalk.android.R;

import java.util.List;

final class WatchLoadListener implements rx.functions.Action1 {

    final LiveWatchFragment owner;

    WatchLoadListener(LiveWatchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Object listArg) {
        @SuppressWarnings("unchecked")
        List<LiveStream> list = (List<LiveStream>) listArg;
        if (owner.getListAdapter() == null) {
            owner.setListAdapter(owner.adapter);
        }
        LiveWatchAdapter adapter = owner.adapter;
        // The list is stored as is; no master copy is kept since this screen has no filter.
        adapter.streams = list;
        adapter.notifyDataSetChanged();
        if (list.size() == 0) {
            owner.setEmptyText(AppUtil.getString(R.string.live_not_found));
        }
        owner.setRefreshing(false);
    }
}
