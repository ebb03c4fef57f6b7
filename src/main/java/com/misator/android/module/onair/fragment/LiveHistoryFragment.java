/*
 * Lists past broadcasts for the id passed in the arguments and lets the user search and play them.
 * loadHistory sends the request and keeps its subscription; the load and error listeners fill the
 * adapter or stop the spinner, and pausing drops the request while resuming repeats one that was
 * cut off. The search view's listeners call filterHistory, which narrows adapter.items from the
 * full copy in historyItems. adapter and searchQuery are package-visible because those listener
 * classes read them.
 */
package com.misator.android.module.onair.fragment;

import rx.android.app.AppObservable;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ListView;

import rx.Subscription;

import com.valravio.library.util.AppUtil;
import com.valravio.library.fragment.SwipeRefreshListFragment;
import com.misator.android.module.onair.adapter.LiveHistoryAdapter;
import com.misator.android.module.onair.item.LiveHistory;
import com.misator.android.module.onair.page.EntrancePage;
import com.misator.android.network.ApiClients;
import com.misator.voicetalk.android.R;

import java.util.ArrayList;

public class LiveHistoryFragment extends SwipeRefreshListFragment {
    protected EntrancePage page;
    private Subscription subscription;
    LiveHistoryAdapter adapter;

    private String miId;
    private String title;
    /**
     * Last applied filter; it starts empty so an empty query from the close listener changes
     * nothing.
     */
    String searchQuery = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new LiveHistoryAdapter(getActivity());
        // The host activity must be an EntrancePage, which receives playback requests, and the
        // fragment must be created with arguments, read here for mi_id and title.
        page = (EntrancePage) getActivity();
        miId = getArguments().getString("mi_id");
        title = getArguments().getString("title");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setTitle(title);
        this.setRefreshListener(new HistoryRefreshListener(this));
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        LiveHistory history = adapter.getHistory(position);

        Bundle bundle = new Bundle();
        // The player receives the item's time text as its name and plays without a media
        // controller.
        bundle.putString("media_name", history.getTimeText());
        bundle.putString("media_url", history.url);
        bundle.putBoolean("with_media_controller", false);
        page.playMedia(bundle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load happens once the activity exists; later ones come from pull to refresh or
        // from onResume.
        loadHistory();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the pending request so its listeners do not touch the fragment after it pauses;
        // a load cut off here is made again in onResume.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load that onPause cut off before its answer is made again.
        if (isLoadCutOff(subscription)) {
            loadHistory();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.module_onair_menu_history_list, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.live_history_action_search).getActionView();
        searchView.setOnQueryTextListener(new HistoryQueryTextListener(this));
        searchView.setOnCloseListener(new HistoryCloseListener(this));
    }

    protected final void loadHistory() {
        setRefreshing(true);
        setEmptyText(null);
        // Each call replaces the stored subscription, so onPause drops only the latest request.
        subscription = AppObservable.bindFragment(this, ApiClients.createPlainService(LiveHistory.RestAPI.class).getLiveHistory(miId))
                .subscribe(new HistoryLoadListener(this), new HistoryErrorListener(this));
    }

    protected final void filterHistory(String newText) {
        // Skips all work when the text matches the filter already applied, so repeated change
        // events and a close with no filter do nothing.
        if ((newText.length() > 0 || newText.length() == 0) && !newText.equals(this.searchQuery)) {
            this.searchQuery = newText;
            LiveHistoryAdapter adapter = this.adapter;
            String query = this.searchQuery;
            if (query == null || query.isEmpty()) {
                adapter.items = new ArrayList<>(adapter.historyItems);
                adapter.notifyDataSetChanged();
            }
            // An empty query still runs the loop below; contains with an empty string is true, so
            // every item is put back.
            query = query.toLowerCase();
            adapter.items.clear();
            for (LiveHistory history : adapter.historyItems) {
                // Matching is a case-insensitive substring test on description, time text and
                // stream name; for the query news, a stream named Evening NEWS matches. A null
                // description or stream name is skipped.
                boolean matched = false;

                if (history.description != null) {
                    matched |= history.description.toLowerCase().contains(query);
                }

                matched |= history.getTimeText().toLowerCase()
                        .contains(query);
                if (history.streamName != null) {
                    matched |= history.streamName.toLowerCase().contains(query);
                }

                if (matched) {
                    adapter.items.add(history);
                }
            }
            adapter.notifyDataSetChanged();

            boolean result = !adapter.items.isEmpty();
            // Only an empty result sets the empty-list text.
            if (result == false) {
                this.setEmptyText(AppUtil.getString(R.string.empty_result));
            }
        }
    }
}
