/*
 * Backs a flat list of channels. Each row shows the channel name on a background that marks
 * whether it is the last-used channel. Rows are recycled through a view holder kept in the view's
 * tag, and callers fill or replace the public channels list directly.
 */
package com.misator.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misator.android.AppPrefs;
import com.misator.android.database.ChannelDbManager;
import com.misator.android.item.Channel;
import com.misator.voicetalk.android.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelPanelAdapter extends BaseAdapter {
    public List<Channel> channels;
    public ChannelDbManager channelStore;
    private Context context;
    private LayoutInflater layoutInflater;

    public ChannelPanelAdapter(Context context) {
        this.context = context;
        channels = new ArrayList<>();
        layoutInflater = LayoutInflater.from(context);
        channelStore = new ChannelDbManager(context);
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return getChannel(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so a row's id changes whenever the channels are reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;

        if (convertView != null) {
            view = convertView;
            holder = (ViewHolder) view.getTag();

        } else {
            view = layoutInflater.inflate(R.layout.item_channel_panel, parent, false);
            holder = new ViewHolder(view);
            assert view != null;
            view.setTag(holder);
        }


        Channel channel = getChannel(position);

        holder.channelNameText.setText(channel.name);

        // Read from preferences on every row bind, so a changed last channel shows up on the next
        // redraw.
        String lastChannelId = AppPrefs.getString("last_channel_id", null);

        // channel.id must be non-null. Every row gets either the selected or the selector
        // background, so recycled rows never keep a stale highlight.
        if (channel.id.equals(lastChannelId)) {
            holder.channelNameText.setBackgroundResource(R.drawable.channel_panel_selected);

        } else {
            holder.channelNameText.setBackgroundResource(R.drawable.channel_panel_selector);
        }


        return view;
    }

    /**
     * Throws IndexOutOfBoundsException for any position outside channels.
     */
    public final Channel getChannel(int position) {
        return channels.get(position);
    }

    static class ViewHolder {

        @Bind(R.id.channel_title)
        TextView channelNameText;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
