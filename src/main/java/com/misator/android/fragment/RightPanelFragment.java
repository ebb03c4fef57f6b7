/*
 * Drives the right drawer's channel list: it builds grouped channels from the adapter's store,
 * narrows them by search text and acts on taps and long presses. refreshChannels rebuilds
 * allChannelGroups, the unfiltered snapshot, then reapplies searchQuery through filterChannels,
 * which fills channelGroups, the lists the adapter shows. A child tap opens UnJoinMemberPage for a
 * not-joined group, toggles follow in multi-channel mode, or hands the channel id to the host and
 * closes the drawer. A long press offers deletion through DeleteChannelDialogCallback. The host
 * must implement RightPanelCallback, and the three public drawer fields are never assigned here,
 * so other code has to set them.
 */
package com.misator.android.fragment;

import com.afollestad.materialdialogs.MaterialDialog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.SearchView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valravio.library.util.Tagged;
import com.misator.android.AppPrefs;
import com.misator.android.adapter.ChannelAdapter;
import com.misator.android.database.ChannelDbManager;
import com.misator.android.item.Channel;
import com.misator.android.page.UnJoinMemberPage;
import com.misator.voicetalk.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment managing the behaviors, interactions and presentation of the panel
 * drawer.
 */
public class RightPanelFragment extends Fragment
        implements AdapterView.OnItemLongClickListener,
            ExpandableListView.OnChildClickListener, Tagged {

    /**
     * Both bound fields are set by ButterKnife.bind in onCreateView.
     */
    @Bind(R.id.panel_right_expand_list)
    ExpandableListView mExpandableListView;
    @Bind(R.id.searchChannel)
    SearchView mSearchView;

    /**
     * None of these three is assigned in this class. toggleDrawer and onConfigurationChanged need
     * drawerLayout and drawerToggle set, while isDrawerOpen alone tolerates a null drawerLayout.
     */
    public View drawerPanel;
    public ActionBarDrawerToggle drawerToggle;
    public DrawerLayout drawerLayout;

    /**
     * Created once in onCreate and kept when the view is recreated. It holds channelGroups, the
     * lists on screen, and allChannelGroups, the unfiltered groups.
     */
    ChannelAdapter channelAdapter;
    private RightPanelCallback callback;
    /**
     * Trimmed text of the filter now applied; empty means no filter. filterChannels skips a query
     * equal to it, which is why refreshChannels clears it before reapplying.
     */
    private String searchQuery = "";

    /**
     * Set in onCreateView. refreshChannels reads its radio buttons, so it can run only after the
     * view exists.
     */
    private RightPanelFragment.HeaderViewHolder headerHolder;

    public RightPanelFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Making the adapter before any view lets onViewCreated attach it and refreshChannels fill
        // it.
        channelAdapter = new ChannelAdapter(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, onOptionsItemSelected would not receive menu_options.
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view
                = inflater.inflate(R.layout.fragment_panel_right, container, false);
        ButterKnife.bind(this, view);

        View headerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.view_header_channel, null);
        // Binding the holder also wires its radio buttons to refreshChannels.
        headerHolder = new RightPanelFragment.HeaderViewHolder(headerView);
        // addHeaderView runs here, before setAdapter in onViewCreated, an order older Android
        // versions require.
        mExpandableListView.addHeaderView(headerView);
        mExpandableListView.setOnChildClickListener(this);
        mExpandableListView.setOnItemLongClickListener(this);

        mSearchView.setOnQueryTextListener(new RightPanelQueryListener(this));

        return view;
    }

    public final boolean isDrawerOpen() {
        // Gives false until drawerLayout has been set.
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerPanel);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mExpandableListView.setAdapter(channelAdapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without RightPanelCallback fails at attach with a clear message, not at the
            // first channel tap.
            callback = (RightPanelCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "Activity must implement RightPanelCallback");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops the fragment from keeping the old activity after detach.
        callback = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds each time the fragment comes back to the foreground, so the list shows channel
        // changes stored meanwhile.
        refreshChannels();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the toggle in step with the new configuration; drawerToggle must be set or this
        // throws.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_options :
                toggleDrawer();
                break;
            default:
                break;
        }
        // The item is not reported as consumed here; the superclass result is returned even after
        // toggling.
        return super.onOptionsItemSelected(item);
    }

    private void toggleDrawer() {
        // Works on the END edge, so the panel must be drawerLayout's end-side drawer; drawerPanel
        // is not used here.
        final boolean isOpen = drawerLayout.isDrawerOpen(Gravity.END);
        if (isOpen) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            drawerLayout.openDrawer(Gravity.END);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent,
                                View v, int groupPosition, int childPosition, long id) {
        // Stays false only for a not-joined group, which opens UnJoinMemberPage; every other
        // channel returns true.
        boolean doExpand = false;

        // remember the last selected position in the second group
        if (groupPosition == 1) {
            // Group 1 holds TYPE_JOIN_GROUP channels, as refreshChannels builds them. Under a
            // filter the stored index counts within the filtered group, not the full one.
            AppPrefs.setInt("last_position", childPosition);
        }

        // Positions index channelGroups, the filtered lists, so the channel matches the tapped
        // row.
        Channel channel = channelAdapter.getChannel(groupPosition, childPosition);

        if (channel.type == Channel.TYPE_UN_JOIN_GROUP) {
            Intent intentMP = new Intent(getActivity(), UnJoinMemberPage.class);
            intentMP.putExtra("channel_id", channel.id);
            intentMP.putExtra("channel_name", channel.name);
            intentMP.putExtra("image_url", channel.getThumbnailUrl());
            startActivity(intentMP);
        } else {
            // In multi-channel mode a tap flips the follow flag in memory and in the database
            // instead of selecting; the drawer stays open.
            if (headerHolder.radioButtonMultiChannel.isChecked()) {
                channel.isFollow = !channel.isFollow;
                ChannelDbManager groupDbManager = new ChannelDbManager(getActivity());
                groupDbManager.updateGroupFollow(channel.id, channel.isFollow);
                channelAdapter.notifyDataSetChanged();
            } else {
                // hand the selected channel to the activity
                Intent intentMP = new Intent();
                intentMP.putExtra("channel_id", channel.id);

                // callback is set only between onAttach and onDetach.
                callback.onChannelSelected(intentMP);

                channelAdapter.notifyDataSetChanged();

                // The drawer is open while its rows are tapped, so toggling here closes it after a
                // selection.
                toggleDrawer();
            }
            doExpand = true;
        }

        return doExpand;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {

        // The id carries a packed position. Only child rows go on to deletion, while long presses
        // on group rows are still consumed.
        int type = ExpandableListView.getPackedPositionType(id);

        if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            int groupPosition = ExpandableListView.getPackedPositionGroup(id);
            int childPosition = ExpandableListView.getPackedPositionChild(id);

            // Joined groups, group 1, cannot be deleted from here.
            if (groupPosition == 1) {
                return true;
            }

            Channel channel
                    = channelAdapter.getChannel(groupPosition, childPosition);
            // When no last_channel_id is saved, the default is this channel's own id. The check
            // below then blocks deleting any channel too.
            String channelId
                    = AppPrefs.getString("last_channel_id", channel.id);

            // the last used channel cannot be deleted
            if (channelId.equals(channel.id)) {
                return true;
            }

            // Nothing is deleted until OK is pressed; the positions and channel captured now go to
            // DeleteChannelDialogCallback.
            MaterialDialog.Builder progressBuilder = new MaterialDialog.Builder(getActivity());
            progressBuilder.title(R.string.delete_member);
            progressBuilder.content(R.string.delete_member_content);
            progressBuilder.positiveText(android.R.string.ok);
            progressBuilder.negativeText(android.R.string.cancel);

            progressBuilder.callback(new DeleteChannelDialogCallback(this, groupPosition, childPosition, channel));

            progressBuilder.show();
        }

        // Returning true for every row keeps a normal click from also firing after the long press.
        return true;
    }

    protected final void refreshChannels() {

        // Multi mode needs the multi button checked and the single one not; any other mix,
        // including neither, gives displayMode 0.
        boolean multiChannel
                = (!headerHolder.radioButtonSingleChannel.isChecked()
                && headerHolder.radioButtonMultiChannel.isChecked());

        // rebuild the channel groups
        ChannelAdapter adapter = channelAdapter;
        adapter.displayMode = multiChannel ? 1 : 0;
        // Groups are rebuilt in a fixed order: 0 members, 1 joined groups, and 2 not-joined groups
        // only when showUnjoinedGroup is set. The index checks in onChildClick and onItemLongClick
        // depend on this order.
        adapter.channelGroups.clear();
        adapter.channelGroups.add(adapter.channelStore.getChannels(Channel.TYPE_MEMBER));
        adapter.channelGroups.add(adapter.channelStore.getChannels(Channel.TYPE_JOIN_GROUP));
        if (adapter.showUnjoinedGroup) {
            adapter.channelGroups.add(adapter.channelStore.getChannels(Channel.TYPE_UN_JOIN_GROUP));
        }
        // A shallow copy: the outer list is new but the group lists are shared with channelGroups.
        adapter.allChannelGroups = new ArrayList<>(adapter.channelGroups);
        // A search still in place narrows the rebuilt groups again.
        String query = searchQuery;
        // Example: with searchQuery "ab" the text is cleared, then filterChannels("ab") filters
        // the new groups. With "" the call returns at its equality check, and channelGroups stays
        // the unfiltered rebuild.
        searchQuery = "";
        filterChannels(query);
        adapter.notifyDataSetChanged();
        channelAdapter.notifyDataSetChanged();


        // Expands every group after the rebuild, so all channels show without tapping group rows.
        for (int i = 0; i < channelAdapter.getGroupCount(); i++) {
            mExpandableListView.expandGroup(i);
        }

    }

    /**
     * Holds the header's mode radio buttons. A click on either one rebuilds the list in whichever
     * mode is now checked.
     */
    protected class HeaderViewHolder {

        @Bind(R.id.panel_right_single_channel)
        RadioButton radioButtonSingleChannel;

        @Bind(R.id.panel_right_multi_channel)
        RadioButton radioButtonMultiChannel;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick({ R.id.panel_right_single_channel, R.id.panel_right_multi_channel })
        public void onClick() {
            refreshChannels();
        }

    }

    /**
     * Implements the QueryTextListener.
     */
    static final class RightPanelQueryListener
            implements SearchView.OnQueryTextListener {

        private final RightPanelFragment fragment;

        RightPanelQueryListener(RightPanelFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Submit and every text change call the same filter; filterChannels drops repeats and
            // one-character queries.
            fragment.filterChannels(query);
            return true;
        }

        @Override
        public boolean onQueryTextChange(String query) {
            fragment.filterChannels(query);
            return true;
        }
    }

    /**
     * Filters the channels based on the specified search query.
     *
     * @param query the query to filter the channels by
     */
    public final void filterChannels(String query) {

        // Trimming means surrounding spaces neither affect matching nor count as a new query.
        String trim = query.trim();

        // A one-character query is ignored and the previous filter stays. For example "a" leaves
        // the list as it was, "ab" narrows it, and "" clears the filter.
        if (trim.length() < 2 && trim.length() != 0) {
            return;
        }

        // Skipping a query equal to the applied one avoids a rebuild when submit follows a change
        // with the same text.
        if (trim.equals(searchQuery)) {
            return;
        }

        searchQuery = trim;

        ChannelAdapter adapter = channelAdapter;
        String currentQuery = searchQuery;
        if (currentQuery != null && !currentQuery.isEmpty()) {
            String lowerQuery = currentQuery.toLowerCase();
            // Each group keeps its slot even with no matches, so indexes 0, 1 and 2 keep their
            // meaning while filtered.
            adapter.channelGroups.clear();
            for (List<Channel> group : adapter.allChannelGroups) {
                List<Channel> matches = new ArrayList<>();
                for (Channel channel : group) {
                    // Case-insensitive substring match on the channel name, lowercased in the
                    // default locale.
                    if (channel.name.toLowerCase().contains(lowerQuery)) {
                        matches.add(channel);
                    }
                }
                adapter.channelGroups.add(matches);
            }
        } else {
            // An empty query gives a new outer list over the same group lists as allChannelGroups.
            adapter.channelGroups = new ArrayList<>(adapter.allChannelGroups);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final String getPageName() {
        // Fixed name returned for Tagged.
        return "RightPanelFragment";
    }
}
