/*
 * Shows member locations in a searchable list inside the right panel and reports picks to the
 * host. The public adapter field is never assigned here, so other code must set it before the view
 * is created. filterMembers narrows the adapter's locations from allLocations by member name, and
 * a row tap sends the member id through MemberLocationCallback. The host activity must implement
 * MemberLocationCallback.
 */
package com.misator.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misator.android.adapter.MemberLocationAdapter;
import com.misator.android.item.MemberLocation;
import com.misator.voicetalk.android.R;

import java.util.ArrayList;

/**
 * Fragment that enables searching for member locations.
 */
public class RightPanelMemberLocationFragment extends Fragment
        implements AdapterView.OnItemClickListener {

    @Bind(R.id.search_member_location)
    SearchView mSearchView;

    @Bind(R.id.panel_right_search_member_location_list)
    ListView mListView;

    /**
     * Set in onAttach and cleared in onDetach.
     */
    private MemberLocationCallback callback;
    public MemberLocationAdapter adapter;

    /**
     * Trimmed text of the filter now applied; empty means the full list is shown.
     */
    private String searchQuery = "";

    public RightPanelMemberLocationFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.fragment_search_member_location, container, false);
        ButterKnife.bind(this, view);

        mListView.setOnItemClickListener(this);
        mSearchView.setOnQueryTextListener(new MemberLocationQueryListener(this));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaches whatever adapter is set at this point; a null adapter leaves the list empty.
        mListView.setAdapter(adapter);
    }

    @OnClick(R.id.panel_right_member_location)
    public void onPanelClick(View view) {
        // Passes the tap on to the host; the clicked view is not used.
        callback.onMemberLocationPanelClick();
    }

    /**
     * Implements the QueryTextListener.
     */
    static final class MemberLocationQueryListener
            implements SearchView.OnQueryTextListener {

        private final RightPanelMemberLocationFragment fragment;

        MemberLocationQueryListener(RightPanelMemberLocationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            fragment.filterMembers(query);
            return true;
        }

        @Override
        public boolean onQueryTextChange(String query) {
            fragment.filterMembers(query);
            return true;
        }
    }

    /**
     * Filter members based on the given query string.
     *
     * @param query the query string to filter by
     */
    public final void filterMembers(String query) {

        String trim = query.trim();

        // One-character queries are ignored and the previous result stays. For example "jo"
        // filters, "j" changes nothing, and "" restores every location.
        if (trim.length() < 2 && trim.length() != 0) {
            return;
        }

        // A repeat of the applied query, such as a submit after the same text change, causes no
        // rebuild.
        if (trim.equals(searchQuery)) {
            return;
        }

        searchQuery = trim;

        MemberLocationAdapter locationAdapter = adapter;
        String currentQuery = searchQuery;
        if (currentQuery != null && !currentQuery.isEmpty()) {
            String lowerQuery = currentQuery.toLowerCase();
            locationAdapter.locations.clear();
            // Matches come from allLocations, not the list now shown, so a new query can widen the
            // result as well as narrow it.
            for (MemberLocation location : locationAdapter.allLocations) {
                // Case-insensitive substring match on memberName, lowercased in the default
                // locale.
                if (location.memberName.toLowerCase().contains(lowerQuery)) {
                    locationAdapter.locations.add(location);
                }
            }
        } else {
            // A fresh copy keeps later in-place filtering of locations from changing allLocations.
            locationAdapter.locations = new ArrayList<>(locationAdapter.allLocations);
        }
        locationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without MemberLocationCallback fails at attach with ClassCastException.
            callback = (MemberLocationCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "Activity must implement RightPanelCallback");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // mListView has no header rows, so the tapped position goes to getLocation with no offset.
        MemberLocation location = adapter.getLocation(position);

        Intent intent = new Intent();
        // Only the member id is sent; the host decides what to do with it.
        intent.putExtra("member_id", location.memberId);
        callback.onMemberSelected(intent);
    }
}
