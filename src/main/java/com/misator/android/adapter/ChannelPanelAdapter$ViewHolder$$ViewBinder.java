/*
 * Lets ButterKnife fill ChannelPanelAdapter's view holder. bind finds the required channel_title
 * view, casts it to the field's type and assigns it, and unbind sets the field back to null.
 */
package com.misator.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.misator.voicetalk.android.R;

public class ChannelPanelAdapter$ViewHolder$$ViewBinder<T extends ChannelPanelAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.channelNameText = finder.castView((View) finder.findRequiredView(source, R.id.channel_title, "field 'channelNameText'"), R.id.channel_title, "field 'channelNameText'");
    }

    @Override
    public void unbind(T target) {
        target.channelNameText = null;
    }

}
