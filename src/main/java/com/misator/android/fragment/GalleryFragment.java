/*
 * Shows a channel's gallery items in a grid and lets the user narrow them with a search box. The
 * channel and uploader come from the arguments in onCreate, the list is fetched in
 * onActivityCreated and handed to GalleryLoadCallback, and filterItems rebuilds the adapter's
 * shown list from its full list. The search view's listeners call back into the fragment. A tap
 * starts ImageViewerPage with the item's id and the imageUrls array.
 */
package com.misator.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.misator.android.adapter.GalleryAdapter;
import com.misator.android.item.GalleryItem;
import com.misator.android.network.ApiClients;
import com.misator.android.page.ImageViewerPage;
import com.misator.voicetalk.android.R;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.app.AppObservable;

/**
 * A grid of a channel's images, everyone's or the user's own, searchable by caption or sender;
 * a tap opens the image viewer on that image.
 */
public class GalleryFragment extends Fragment implements AdapterView.OnItemClickListener {

    GalleryAdapter adapter;
    GridView mGridView;
    String[] imageUrls = new String[0];
    /**
     * Holds the last filter applied. Because it starts empty, an empty query does nothing until a
     * real filter has been applied.
     */
    String filterQuery = "";
    private Subscription subscription;
    private String channelId;
    private String uploadedBy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelId = getArguments().getString("channel_id");
        uploadedBy = getArguments().getString("uploaded_by");
        adapter = new GalleryAdapter(getActivity());
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        mGridView = (GridView) view.findViewById(R.id.gallery_grid);
        mGridView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // cache() keeps the fetched result, so a second subscriber gets it without another
        // request. Items go to GalleryLoadCallback and errors to GalleryEmptyCallback.
        subscription = AppObservable.bindFragment(this, ApiClients.createPlainService(GalleryItem.RestAPI.class)
                .getGalleryItems(channelId, uploadedBy)).cache()
                .subscribe(new GalleryLoadCallback(this), new GalleryEmptyCallback(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribing drops any result still on its way, so no callback reaches the fragment
        // while it is paused.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_file_list, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new GalleryQueryListener(this));
        searchView.setOnCloseListener(new GalleryCloseListener(this));
    }

    /**
     * Shows the images whose caption or sender contains the query; one character leaves the list
     * as it is and an empty query shows all.
     */
    final void filterItems(String query) {
        query = query.trim();
        // Example: " a " trims to "a", one character, so nothing changes. "Ab" has two characters
        // and differs from the last filter, so it is applied.
        if ((query.length() >= 2 || query.isEmpty()) && !query.equals(filterQuery)) {
            filterQuery = query;
            if (query.isEmpty()) {
                // This is a copy, so later clear() calls on the shown list leave the full list
                // intact.
                adapter.galleryItems = new ArrayList<>(adapter.allGalleryItems);
            } else {
                String lower = query.toLowerCase();
                adapter.galleryItems.clear();
                for (GalleryItem item : adapter.allGalleryItems) {
                    // Matching ignores case. An item with a null caption or sender is tested on
                    // the other field alone. For example, "ab" keeps a caption such as "Lab
                    // photo".
                    if ((item.caption != null && item.caption.toLowerCase().contains(lower))
                            || (item.memberName != null && item.memberName.toLowerCase().contains(lower))) {
                        adapter.galleryItems.add(item);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GalleryItem item = (GalleryItem) adapter.getItem(position);
        Intent intent = new Intent(getActivity(), ImageViewerPage.class);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("img_id", item.id);
        // The whole imageUrls array goes along, whatever the current filter.
        intent.putExtra("img_urls", imageUrls);
        startActivity(intent);
    }
}
