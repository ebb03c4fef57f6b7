/*
 * Stores a fetched page of messages through the talk page's messageSender, then calls stopTransmit
 * with the direction flag given at construction.
 */
package com.misator.android.page;

import com.misator.android.message.Message;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Stores a page of the channel's messages and shows them.
 */
final class MessageLoadCallback implements Callback<List<Message>> {
    final TalkPage page;
    final boolean forwards;

    MessageLoadCallback(TalkPage page, boolean forwards) {
        this.page = page;
        this.forwards = forwards;
    }

    @Override
    public void success(List<Message> messages, Response response) {
        page.messageSender.insertMessages(messages);
        page.stopTransmit(forwards);
    }

    /**
     * A failure still calls stopTransmit with the same flag, so the page ends the load either way.
     */
    @Override
    public void failure(RetrofitError error) {
        page.stopTransmit(forwards);
    }
}
