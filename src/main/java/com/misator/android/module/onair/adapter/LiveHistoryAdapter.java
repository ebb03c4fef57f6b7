/*
 * Backs a list of past broadcasts. The adapter reads LiveHistory entries only from the public
 * items list, which callers fill themselves and then notify the adapter. getView reuses or
 * inflates a row, keeps its ViewHolder in the row's tag, and fills the name, formatted time and
 * description.
 */
package com.misator.android.module.onair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misator.android.module.onair.item.LiveHistory;
import com.misator.voicetalk.android.R;

import java.util.ArrayList;
import java.util.List;

public class LiveHistoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * getCount and getHistory both read this list, so an index past its size throws from List.get.
     */
    public List<LiveHistory> items;
    public List<LiveHistory> historyItems;
    private LayoutInflater inflater;

    public LiveHistoryAdapter(Context context) {
        super();
        this.context = context;
        this.items = new ArrayList<>();
        this.historyItems = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getHistory(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A non-null view is a recycled row whose tag was set to its ViewHolder when it was first
        // inflated below.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it; the list view adds the returned row itself.
            view = inflater.inflate(R.layout.module_onair_item_live_history, parent, false);
            holder = new ViewHolder(view);
            assert view != null;
            view.setTag(holder);
        }

        LiveHistory liveHistory = getHistory(position);
        holder.name.setText(liveHistory.streamName);
        holder.time.setText(liveHistory.getTimeText());
        holder.description.setText(liveHistory.description);
        // Set either way, since a recycled row may have hidden its duration before.
        holder.duration.setVisibility(liveHistory.duration <= 0 ? View.GONE : View.VISIBLE);
        return view;
    }

    public final LiveHistory getHistory(int position) {
        return items.get(position);
    }

    /**
     * Holds the row's child views, bound once by ButterKnife so later binds skip the view lookups;
     * the thumbnail is bound but not filled by getView.
     */
    public static class ViewHolder {
        @Bind(R.id.live_history_thumbnail) ImageView thumbnail;
        @Bind(R.id.live_history_time) TextView time;
        @Bind(R.id.live_history_duration) TextView duration;
        @Bind(R.id.live_history_name) TextView name;
        @Bind(R.id.live_history_description) TextView description;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
