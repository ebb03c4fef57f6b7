/*
 * Feeds an expandable channel list. Each entry of channelGroups is a group of channels, titled by
 * its position: member channels, group channels, and optionally unjoined groups. Each child row
 * shows the channel's name and rounded thumbnail, with a style chosen by displayMode and the
 * channel type. The last-used channel is highlighted by comparing each id with the stored
 * last_channel_id.
 */
package com.misator.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.valravio.library.util.AppUtil;
import com.valravio.library.util.Tagged;
import com.valravio.library.view.AutofitTextView;
import com.misator.android.AppPrefs;
import com.misator.android.database.ChannelDbManager;
import com.misator.android.image.ImageShapes;
import com.misator.android.item.Channel;
import com.misator.voicetalk.android.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends BaseExpandableListAdapter implements Tagged {
    protected final String logTag;
    /**
     * Only when this is true does group position 2 get the unjoined-channels title.
     */
    public boolean showUnjoinedGroup;
    /**
     * Mode 0 highlights the last channel on every row, while mode 1 shows follow toggles for
     * joined-group channels. Any other value leaves rows other than member channels unstyled.
     */
    public int displayMode;
    /**
     * The outer list holds the groups in display order and the inner lists hold their children;
     * the counts and getChannel read it directly.
     */
    public ArrayList<List<Channel>> channelGroups;
    public ArrayList<List<Channel>> allChannelGroups;
    public ChannelDbManager channelStore;
    protected Context context;
    private LayoutInflater layoutInflater;
    private Transformation imageTransform;

    public ChannelAdapter(Context context) {
        logTag = "ChannelAdapter";
        imageTransform = ImageShapes.roundedCorners();

        showUnjoinedGroup = false;
        // Starts empty, so no groups show until a caller fills the list.
        channelGroups = new ArrayList<>();

        layoutInflater = LayoutInflater.from(context);

        channelStore = new ChannelDbManager(context);
        this.context = context;
    }

    @Override
    public final String getPageName() {
        return logTag;
    }

    @Override
    public int getGroupCount() {
        return channelGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return channelGroups.get(groupPosition).size();
    }

    private String getGroupTitle(int groupPosition) {
        // Positions without a title, such as 2 when showUnjoinedGroup is false or any position
        // past 2, pass resId 0 to AppUtil.getString.
        int resId = 0;
        if (groupPosition == 0) {
            resId = R.string.panel_member_channels;
        } else if (groupPosition == 1) {
            resId = R.string.panel_group_channels;
        } else if (showUnjoinedGroup && groupPosition == 2) {
            resId = R.string.panel_group_un_join_channel;
        }

        return AppUtil.getString(resId);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupTitle(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChannel(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and hasStableIds is false, so the list cannot follow an item
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; for example, the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group headers are inflated fresh every time, and convertView is never reused for them.
        View view = layoutInflater.inflate(R.layout.item_history_header, parent, false);
        assert view != null;
        ((TextView) view.findViewById(R.id.item_name)).setText(getGroupTitle(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        Channel channel = getChannel(groupPosition, childPosition);
        assert channel != null;

        if (convertView != null) {
            view = convertView;
            // A recycled row already carries its holder in its tag, which was set when the row was
            // first inflated below.
            holder = (ViewHolder) view.getTag();

        } else {
            view = layoutInflater.inflate(R.layout.item_channel, parent, false);
            assert view != null;

            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        // Mode 0, and member channels in any mode, hide the follow button and highlight the row
        // whose id matches the stored last channel.
        if (displayMode == 0 || channel.type == Channel.TYPE_MEMBER) {
            holder.channelFollow.setVisibility(View.INVISIBLE);
            String lastChannelId = AppPrefs.getString("last_channel_id", null);
            // channel.id must be non-null; a null stored id simply fails the match and gives the
            // light gray background.
            if (channel.id.equals(lastChannelId)) {
                holder.channelItem.setBackgroundResource(R.color.orange);
            } else {
                holder.channelItem.setBackgroundResource(R.color.gray_light);
            }
        } else if (displayMode == 1 && channel.type == Channel.TYPE_JOIN_GROUP) {
            holder.channelFollow.setVisibility(View.VISIBLE);
            // The channel is stored on the follow button, so code that reads the button's tag gets
            // the channel to toggle.
            holder.channelFollow.setTag(channel);
            holder.channelItem.setBackgroundResource(R.color.gray_light);

            if (channel.isFollow) {
                holder.channelFollow.setImageResource(R.drawable.ic_follow_on);
            } else {
                holder.channelFollow.setImageResource(R.drawable.ic_follow_off);
            }
        } else if (displayMode == 1 && channel.type == Channel.TYPE_UN_JOIN_GROUP) {
            // Rows that match none of these branches keep the follow visibility and background of
            // the recycled view.
            holder.channelFollow.setVisibility(View.INVISIBLE);
            holder.channelItem.setBackgroundResource(R.color.gray_light);
        }

        // The name and thumbnail are set on every row, whichever branch styled it.
        holder.channelName.setText(channel.name);
        // Picasso loads the thumbnail with rounded corners and shows the launcher icon until the
        // image arrives.
        Picasso.with(context)
                .load(channel.getThumbnailUrl())
                .transform(imageTransform)
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.channelImage, null);

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Throws IndexOutOfBoundsException if either position falls outside channelGroups.
     */
    public final Channel getChannel(int groupPosition, int childPosition) {
        return channelGroups.get(groupPosition).get(childPosition);
    }

    static class ViewHolder {

        @Bind(R.id.channel_name)
        AutofitTextView channelName;

        @Bind(R.id.channel_connect)
        ImageView channelFollow;

        @Bind(R.id.channel_image)
        ImageView channelImage;

        @Bind(R.id.item_channel)
        LinearLayout channelItem;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
