/*
 * Receives a loaded history list, installs the adapter on first delivery, and makes the list both
 * the shown items and the master copy that filtering searches.
 */
package com.misator.android.module.onair.fragment;

import com.valravio.library.util.AppUtil;
import com.misator.android.module.onair.adapter.LiveHistoryAdapter;
import com.misator.android.module.onair.item.LiveHistory;
import com.misator.voicetalk.android.R;

import java.util.ArrayList;
import java.util.List;

final class HistoryLoadListener implements rx.functions.Action1 {

    final LiveHistoryFragment owner;

    HistoryLoadListener(LiveHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Object listArg) {
        @SuppressWarnings("unchecked")
        List<LiveHistory> list = (List<LiveHistory>) listArg;
        if (owner.getListAdapter() == null) {
            owner.setListAdapter(owner.adapter);
        }
        LiveHistoryAdapter adapter = owner.adapter;
        adapter.items = list;
        // A separate copy, because filterHistory clears and refills items in place and would
        // otherwise empty the list it is searching.
        adapter.historyItems = new ArrayList<>(list);
        adapter.notifyDataSetChanged();
        if (list.size() == 0) {
            owner.setEmptyText(AppUtil.getString(R.string.empty_result));
        }
        owner.setRefreshing(false);
    }
}
