/*
 * Lists a group's members in a swipe-to-refresh list with a search box. loadMembers fetches them
 * and passes the result to MemberListCallback and any error to LoadingHideCallback, while
 * RefreshListenerDelegate reruns the load on swipe. QueryTextDelegate and SearchCloseListener
 * drive filter, which narrows memberAdapter.members from the full copy allMembers. onPause cancels
 * the pending request and onResume reissues one that was cut short; tapping a member opens a
 * profile dialog.
 */
package com.misator.android.fragment;

import rx.android.app.AppObservable;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.valravio.library.fragment.SwipeRefreshListFragment;
import com.misator.android.adapter.MemberAdapter;
import com.misator.android.item.Group.RestAPI;
import com.misator.android.item.Member;
import com.misator.android.network.ApiClients;
import com.misator.android.view.MemberProfileDialog;
import com.misator.voicetalk.android.R;

import java.util.ArrayList;

public final class MemberListFragment extends SwipeRefreshListFragment {
    MemberAdapter memberAdapter;
    String query;
    private rx.Subscription subscription;
    private String groupId;

    public MemberListFragment() {
        this.query = "";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.memberAdapter = new MemberAdapter(getActivity());
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(R.drawable.default_bg);
        // groupId is read here and used by loadMembers from onActivityCreated, which the support
        // library runs after onViewCreated, so the id is set before the first load.
        this.groupId = getArguments().getString("group_id");
        setRefreshListener(new RefreshListenerDelegate(this));
        setHasOptionsMenu(true);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadMembers();
    }

    /**
     * Hides the soft keyboard using the tapped row's window token, then opens the profile dialog
     * for that member's id.
     */
    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        Member member = (Member) getListView().getItemAtPosition(position);
        MemberProfileDialog.show(getActivity(), member.id, true).show();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_member_list, menu);
        // findItem returns null for an id the menu lacks, and the resulting exception is
        // swallowed; if menu_options is missing, menu_expand stays visible as well.
        try {
            menu.findItem(R.id.menu_options).setVisible(false);
            menu.findItem(R.id.menu_expand).setVisible(false);
        } catch (Exception e) {
        }
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new QueryTextDelegate(this));
        searchView.setOnCloseListener(new SearchCloseListener(this));
    }

    // Filters by name or position; ignores single-character queries
    public final void filter(String query) {
        query = query.trim();
        // Example: "a" is ignored, while "ab" or "" are applied.
        if (query.length() >= 2 || query.length() == 0) {
            // Repeating the current query does nothing.
            if (!query.equals(this.query)) {
                this.query = query;
                MemberAdapter memberAdapter = this.memberAdapter;
                String str = this.query;
                if (str == null || str.isEmpty()) {
                    // An empty query shows a fresh copy of all members, so a later clear of
                    // members leaves allMembers whole.
                    memberAdapter.members = new ArrayList(memberAdapter.allMembers);
                } else {
                    query = str.toLowerCase();
                    // The visible list is emptied in place and refilled with the members whose
                    // name or position contains the lower-cased query.
                    memberAdapter.members.clear();
                    for (Member member : memberAdapter.allMembers) {
                        if (member.name.toLowerCase().contains(query) | member.position.toLowerCase().contains(query)) {
                            memberAdapter.members.add(member);
                        }
                    }
                }
                memberAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A load that onPause cut off before its answer is made again.
        if (isLoadCutOff(subscription)) {
            loadMembers();
        }
    }

    protected final void loadMembers() {
        // Shows the spinner and clears any empty-list message left by the last load before the
        // request starts.
        setRefreshing(true);
        setEmptyText(null);
        // bindFragment delivers on the main thread only while the fragment is added, cache replays
        // the one result to any subscriber, and onPause cancels the stored subscription.
        this.subscription = AppObservable.bindFragment(this, ApiClients.createPlainService(RestAPI.class).getMembers(this.groupId)).cache().subscribe(new MemberListCallback(this), new LoadingHideCallback(this));
    }
}
