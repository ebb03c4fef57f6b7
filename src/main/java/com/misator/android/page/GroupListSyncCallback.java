/*
 * Saves each group from the server's list through a ChannelDbManager built with the talk page as
 * its context.
 */
package com.misator.android.page;

import com.misator.android.database.ChannelDbManager;
import com.misator.android.item.Group;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Stores the groups the server lists.
 */
final class GroupListSyncCallback implements Callback<List<Group>> {
    final ChannelDbManager store;

    GroupListSyncCallback(TalkPage page) {
        store = new ChannelDbManager(page);
    }

    @Override
    public void success(List<Group> groups, Response response) {
        // Groups are saved one at a time in list order, and an empty list saves nothing.
        for (Group group : groups) {
            store.saveGroupChannel(group);
        }
    }

    /**
     * A failed request changes nothing.
     */
    @Override
    public void failure(RetrofitError error) {
    }
}
