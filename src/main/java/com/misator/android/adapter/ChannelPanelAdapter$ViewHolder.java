package com.misator.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misator.voicetalk.android.R;

/**
 * Holds the single title view of a channel panel row.
 */
class ChannelPanelAdapter$ViewHolder {

    @Bind(R.id.channel_title)
    TextView channelNameText;

    public ChannelPanelAdapter$ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
