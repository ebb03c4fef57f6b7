/*
 * Connects ButterKnife to ChannelAdapter's view holder. bind finds each required view by id in the
 * source, casts it to the field's type and assigns it; unbind sets the same four fields back to
 * null.
 */
package com.misator.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.misator.voicetalk.android.R;

public class ChannelAdapter$ViewHolder$$ViewBinder<T extends ChannelAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field name if an id is missing, so every one of
        // these ids must exist in the holder's layout.
        target.channelItem = finder.castView((View) finder.findRequiredView(source, R.id.item_channel, "field 'channelItem'"), R.id.item_channel, "field 'channelItem'");
        target.channelName = finder.castView((View) finder.findRequiredView(source, R.id.channel_name, "field 'channelName'"), R.id.channel_name, "field 'channelName'");
        target.channelFollow = finder.castView((View) finder.findRequiredView(source, R.id.channel_connect, "field 'channelFollow'"), R.id.channel_connect, "field 'channelFollow'");
        target.channelImage = finder.castView((View) finder.findRequiredView(source, R.id.channel_image, "field 'channelImage'"), R.id.channel_image, "field 'channelImage'");
    }

    @Override
    public void unbind(T target) {
        target.channelItem = null;
        target.channelName = null;
        target.channelFollow = null;
        target.channelImage = null;
    }

}
