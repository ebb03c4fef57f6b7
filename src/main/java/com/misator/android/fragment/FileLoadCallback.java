/*
 * Handles a successful file load: it sets the list adapter on first use, stores the new list as
 * both the visible and the full set, applies the current search again, and shows the empty message
 * when nothing came back.
 */
package com.misator.android.fragment;

import com.valravio.library.util.AppUtil;
import com.misator.android.adapter.FileAdapter;
import com.misator.android.item.FileData;
import com.misator.voicetalk.android.R;

import java.util.ArrayList;
import java.util.List;

final class FileLoadCallback implements rx.functions.Action1 {
    final FileListFragment fragment;

    FileLoadCallback(FileListFragment fileListFragment) {
        this.fragment = fileListFragment;
    }

    @Override
    public final void call(Object files) {
        List<FileData> list = (List) files;
        if (this.fragment.getListAdapter() == null) {
            this.fragment.setListAdapter(this.fragment.fileAdapter);
        }
        FileAdapter fileAdapter = this.fragment.fileAdapter;
        fileAdapter.files = list;
        fileAdapter.allFiles = new ArrayList(list);
        // A search still in place narrows the fresh list again.
        String query = this.fragment.query;
        // filter skips a query equal to the stored one, so blanking it first makes a saved "ab"
        // run against the new files; a saved empty query stays a no-op.
        this.fragment.query = "";
        this.fragment.filter(query);
        fileAdapter.notifyDataSetChanged();
        if (list.size() == 0) {
            this.fragment.setEmptyText(AppUtil.getString(R.string.empty_result));
        }
        this.fragment.setRefreshing(false);
    }
}
