/*
 * Lists the files of a channel, optionally for one uploader, in a swipe-to-refresh list. loadFiles
 * starts the request, FileLoadCallback fills fileAdapter, FileErrorCallback stops the spinner, and
 * FileRefreshListener reruns the load on swipe. The search box reaches filter through
 * FileQueryListener and FileCloseListener, and filter narrows fileAdapter.files from the full copy
 * allFiles. onPause cancels the pending request and onResume reissues it if it was cut short;
 * tapping a row opens the file's url.
 */
package com.misator.android.fragment;

import rx.android.app.AppObservable;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ListView;

import com.valravio.library.fragment.SwipeRefreshListFragment;
import com.misator.android.adapter.FileAdapter;
import com.misator.android.item.FileData;
import com.misator.android.item.FileData.RestAPI;
import com.misator.android.network.ApiClients;
import com.misator.voicetalk.android.R;

import java.util.ArrayList;

public class FileListFragment extends SwipeRefreshListFragment {
    FileAdapter fileAdapter;
    /**
     * Last applied search text, already trimmed; it starts empty, and FileLoadCallback reads it to
     * apply the search again after a reload.
     */
    String query;
    private rx.Subscription subscription;
    private String channelId;
    private String uploadedBy;

    public FileListFragment() {
        this.query = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.fileAdapter = new FileAdapter(getActivity());
        // A fragment created without arguments fails here with a NullPointerException; a missing
        // key only yields null, which getFiles receives unchanged.
        this.channelId = getArguments().getString("channel_id");
        this.uploadedBy = getArguments().getString("uploaded_by");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        SearchView searchView;
        inflater.inflate(R.menu.menu_file_list, menu);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new FileQueryListener(this));
        searchView.setOnCloseListener(new FileCloseListener(this));
    }

    // Filters by title or uploader name; ignores single-character queries
    public final void filter(String query) {
        query = query.trim();
        // Example: "a" (length 1) is ignored and the list stays as it is, while "ab" or "" are
        // applied.
        if (query.length() >= 2 || query.length() == 0) {
            // Repeating the current query does nothing, which is why FileLoadCallback blanks query
            // before calling this method.
            if (!query.equals(this.query)) {
                this.query = query;
                FileAdapter fileAdapter = this.fileAdapter;
                String str = this.query;
                if (str == null || str.isEmpty()) {
                    // An empty query shows a fresh copy of every loaded file, so a later clear of
                    // files never empties allFiles.
                    fileAdapter.files = new ArrayList(fileAdapter.allFiles);
                } else {
                    query = str.toLowerCase();
                    fileAdapter.files.clear();
                    for (FileData file : fileAdapter.allFiles) {
                        if (file.title.toLowerCase().contains(query) | file.memberName.toLowerCase().contains(query)) {
                            fileAdapter.files.add(file);
                        }
                    }
                }
                fileAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(R.drawable.default_bg);
        setRefreshListener(new FileRefreshListener(this));
        setHasOptionsMenu(true);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        FileData fileItem = (FileData) getListView().getItemAtPosition(position);
        Uri uri = Uri.parse(fileItem.url);
        // The url goes to whatever app handles ACTION_VIEW for it; if no app does, startActivity
        // throws ActivityNotFoundException.
        startActivity(new Intent("android.intent.action.VIEW", uri));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadFiles();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load that onPause cut off before its answer is made again.
        if (isLoadCutOff(subscription)) {
            loadFiles();
        }
    }

    protected final void loadFiles() {
        setRefreshing(true);
        setEmptyText(null);
        // bindFragment delivers on the main thread only while the fragment is added, cache replays
        // the one result to any subscriber, and onPause cancels the stored subscription.
        this.subscription = AppObservable.bindFragment(this, ApiClients.createPlainService(RestAPI.class).getFiles(this.channelId, this.uploadedBy)).cache().subscribe(new FileLoadCallback(this), new FileErrorCallback(this));
    }
}
