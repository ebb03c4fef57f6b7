/*
 * Lists live streams for the id passed in the arguments and plays the one tapped with a media
 * controller. loadWatchList sends the request and keeps its subscription; WatchLoadListener puts
 * the result in the adapter and WatchErrorListener only stops the spinner. Loads start when the
 * activity is created, on pull to refresh, from the refresh menu item, and again on resume when a
 * pause cut one off.
 */
package com.misator.android.module.onair.fragment;

import rx.android.app.AppObservable;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import rx.Subscription;

import com.valravio.library.fragment.SwipeRefreshListFragment;
import com.misator.android.module.onair.adapter.LiveWatchAdapter;
import com.misator.android.module.onair.item.LiveStream;
import com.misator.android.module.onair.page.EntrancePage;
import com.misator.android.network.ApiClients;
import com.misator.voicetalk.android.R;

public class LiveWatchFragment extends SwipeRefreshListFragment {
    protected EntrancePage page;
    private Subscription subscription;
    LiveWatchAdapter adapter;

    private String miId;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new LiveWatchAdapter(getActivity());
        // The host must be an EntrancePage, and the fragment must be created with arguments
        // holding mi_id and title.
        page = (EntrancePage) getActivity();
        miId = getArguments().getString("mi_id");
        title = getArguments().getString("title");
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(R.drawable.default_bg);

        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setTitle(title);
        this.setRefreshListener(new WatchRefreshListener(this));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The item is read back from the list view, so it is whatever the adapter returns for that
        // position, cast to LiveStream.
        LiveStream stream = (LiveStream) (getListView().getItemAtPosition(position));
        Bundle bundle = new Bundle();
        bundle.putString("media_name", stream.streamName);
        bundle.putString("media_url", stream.streamUrl);
        bundle.putBoolean("with_media_controller", true);
        page.playMedia(bundle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadWatchList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribing keeps the listeners from running while paused; onResume checks this
        // subscription to decide whether to reload.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load that onPause cut off before its answer is made again.
        if (isLoadCutOff(subscription)) {
            loadWatchList();
        }
    }

    protected final void loadWatchList() {
        setRefreshing(true);
        setEmptyText(null);
        subscription = AppObservable.bindFragment(this,
                ApiClients.createPlainService(LiveStream.RestAPI.class).getLiveStreams(miId))
                .subscribe(new WatchLoadListener(this), new WatchErrorListener(this));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_live_watch, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The refresh item reloads the list, and the result of super is returned for every item,
        // refresh included.
        if (item.getItemId() == R.id.menu_live_watch_refresh) {
            this.loadWatchList();
        }

        return super.onOptionsItemSelected(item);
    }
}
