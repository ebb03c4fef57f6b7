package com.misator.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valravio.library.view.AutofitTextView;
import com.misator.voicetalk.android.R;

/**
 * Holds one channel row's views, bound by ButterKnife from item_channel.
 */
class ChannelAdapter$ViewHolder {

    @Bind(R.id.channel_name)
    AutofitTextView channelName;

    @Bind(R.id.channel_connect)
    ImageView channelFollow;

    @Bind(R.id.channel_image)
    ImageView channelImage;

    @Bind(R.id.item_channel)
    LinearLayout channelItem;

    public ChannelAdapter$ViewHolder(View view) {
        // The generated ViewBinder fills these fields. Each id must exist in the row layout, or
        // binding fails.
        ButterKnife.bind(this, view);
    }
}
