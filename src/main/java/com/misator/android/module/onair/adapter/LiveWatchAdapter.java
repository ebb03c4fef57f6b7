/*
 * Backs a list of streams on air now: each row shows a LiveStream's name and runs an animated
 * status icon. Rows are reused through a ViewHolder kept in the view's tag. The public streams
 * list is the only data source, so callers change it and then notify the adapter.
 */
package com.misator.android.module.onair.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misator.android.module.onair.item.LiveStream;
import com.misator.voicetalk.android.R;

import java.util.ArrayList;
import java.util.List;

public class LiveWatchAdapter extends BaseAdapter {

    private Context context;
    public List<LiveStream> streams;
    private LayoutInflater inflater;

    public LiveWatchAdapter(Context context) {
        super();
        this.context = context;
        this.streams = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return streams.size();
    }

    @Override
    public Object getItem(int position) {
        return getStream(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view != null) {
            // A recycled row already carries the holder set when it was first inflated.
            holder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.module_onair_item_live_watch, parent, false);
            holder = new ViewHolder(view);
            assert view != null;
            view.setTag(holder);
        }

        LiveStream liveStream = getStream(position);
        holder.liveWatchName.setText(liveStream.streamName);

        // The cast needs the row layout to give the status image an AnimationDrawable, and throws
        // otherwise. start runs on every bind, so recycled rows keep the icon moving too.
        AnimationDrawable animation = (AnimationDrawable) holder.liveWatchStatus.getDrawable();
        animation.start();

        return view;
    }

    private LiveStream getStream(int position) {
        return streams.get(position);
    }

    /**
     * Caches the row's views after one ButterKnife bind; the thumbnail is bound but not filled
     * here.
     */
    static class ViewHolder {
        @Bind(R.id.live_watch_thumbnail)
        ImageView liveWatchThumb;
        @Bind(R.id.live_watch_name)
        TextView liveWatchName;
        @Bind(R.id.live_watch_status)
        ImageView liveWatchStatus;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
