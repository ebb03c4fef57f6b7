/*
 * Handles broadcasts for the talk page. A v2_m_receive event stops transmitting with true and
 * reports the channel as read to the server; any other event stops transmitting with false.
 */
package com.misator.android.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.misator.android.network.ApiClients;
import com.misator.android.network.VoidCallback;
import com.misator.android.item.Channel;

final class MessageReceiveReceiver extends BroadcastReceiver {
    final TalkPage page;

    MessageReceiveReceiver(TalkPage page) {
        this.page = page;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("v2_m_receive".equals(intent.getStringExtra("event"))) {
            this.page.stopTransmit(true);
            // Nothing here acts on the outcome of the read request.
            ApiClients.createPlainService(Channel.RestAPI.class).read(this.page.channelId, new VoidCallback());
            return;
        }
        this.page.stopTransmit(false);
    }
}
