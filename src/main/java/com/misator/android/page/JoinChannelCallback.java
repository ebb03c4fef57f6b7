/*
 * Handles the join reply for TalkPage by writing the page's state fields directly.
 */
package com.misator.android.page;

import com.misator.android.item.Channel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The channel was joined: keep its permission and load it; a failure leaves the reconnect bar.
 */
final class JoinChannelCallback implements Callback<Channel.JoinChannelResult> {
    final TalkPage page;

    JoinChannelCallback(TalkPage page) {
        this.page = page;
    }

    @Override
    public void success(Channel.JoinChannelResult result, Response response) {
        // The permission is stored before reloadChannel so that the reload sees it.
        page.permission = result.permission;
        page.pageVisible = true;
        page.joining = false;
        page.getSupportActionBar().setSubtitle(null);
        page.reloadChannel();
    }

    @Override
    public void failure(RetrofitError error) {
        // Both outcomes clear joining and the subtitle; only success marks the page visible and
        // reloads it.
        page.joining = false;
        page.getSupportActionBar().setSubtitle(null);
    }
}
