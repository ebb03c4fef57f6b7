/*
 * Shows the members from the local store at once, then requests them from the server while the
 * progress bar shows. The response is mapped by PhoneBookRefreshFunction and handed to
 * PhoneBookLoadedAction, or to PhoneBookErrorAction on failure. The adapter holds two lists.
 * allMembers is the full set that updateList copies in, and members is what the list displays.
 * filterList always rebuilds members from allMembers, so filtering never loses entries. The
 * request's subscription is tied to the activity and dropped in onDestroy.
 */
package com.misator.android.page;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valrario.calling.Calling;
import com.misator.android.adapter.PhoneBookAdapter;
import com.misator.android.database.MemberDbManager;
import com.misator.android.item.Member;
import com.misator.android.network.ApiClients;
import com.misator.voicetalk.android.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.app.AppObservable;

/**
 * The members, most recently contacted first, refreshed from the server and searchable by name
 * or position; a tap calls the member.
 */
public class PhoneBookPage extends BasePageActivity {

    @Bind(R.id.toolbar_phone_book_page) protected Toolbar toolbar;
    @Bind(R.id.phone_book_progress) protected ProgressBar mProgressBar;
    @Bind(R.id.phone_book_list) protected ListView listView;

    /**
     * The last query applied, trimmed; starting empty means an empty search before any typing
     * changes nothing.
     */
    String query = "";
    PhoneBookAdapter adapter;
    MemberDbManager memberList;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_phone_book);
        // Binding must come before setSupportActionBar and setAdapter, which use the bound fields.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adapter = new PhoneBookAdapter(this);
        listView.setAdapter(adapter);
        memberList = new MemberDbManager(this);
        // Runs last because it needs both the adapter and memberList.
        onUpdate();
    }

    @Override
    protected void onUpdate() {
        // The stored members show first, so the list has content while the request runs.
        updateList(memberList.getMembers());
        mProgressBar.setVisibility(View.VISIBLE);
        // cache keeps the one response for any later subscriber, and bindActivity ties its
        // delivery to this activity.
        subscription = AppObservable.bindActivity(this, ApiClients.createPlainService(Member.RestAPI.class).getMembers()
                .map(new PhoneBookRefreshFunction(this))).cache()
                .subscribe(new PhoneBookLoadedAction(this), new PhoneBookErrorAction(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps a late response from reaching a destroyed page.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_member_list, menu);
        // The shared member-list menu is reused, with the items this page does not use hidden.
        menu.findItem(R.id.menu_options).setVisible(false);
        menu.findItem(R.id.menu_expand).setVisible(false);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new PhoneBookQueryListener(this));
        searchView.setOnCloseListener(new PhoneBookCloseListener(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    final void updateList(List<Member> members) {
        adapter.members = members;
        // allMembers is a copy, so later filtering can replace members without touching the full
        // list.
        adapter.allMembers = new ArrayList<>(members);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the members whose name or position contains the query; one character leaves the list
     * as it is and an empty query shows all.
     */
    final void filterList(String text) {
        text = text.trim();
        // Example: typing "a" after "ab" is one character, so query stays "ab" and the list stays
        // filtered for "ab". Typing "an" filters afresh, clearing the box shows everyone, and
        // repeating the current query does nothing.
        if ((text.length() >= 2 || text.isEmpty()) && !text.equals(query)) {
            query = text;
            if (text.isEmpty()) {
                adapter.members = new ArrayList<>(adapter.allMembers);
            } else {
                // The match is case-insensitive, and a null name or position is simply not matched
                // on that field.
                String lower = text.toLowerCase();
                adapter.members = new ArrayList<>();
                for (Member member : adapter.allMembers) {
                    if ((member.name != null && member.name.toLowerCase().contains(lower))
                            || (member.position != null && member.position.toLowerCase().contains(lower))) {
                        adapter.members.add(member);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    final void onItemClick(int position) {
        // The position is the list view's position in the current filtered list, read through the
        // adapter.
        Calling.callFromItem(adapter.getMember(position));
    }
}
