/*
 * When the server discards the pass key, sends the channel list through the service, broadcasts
 * the discard and closes the socket; the event's payload and acknowledgement are ignored.
 */
package com.misator.android.packet;

import android.content.Intent;

import com.koushikdutta.async.http.socketio.Acknowledge;
import com.koushikdutta.async.http.socketio.EventCallback;
import com.valravio.library.util.BroadcastUtil;

import org.json.JSONArray;

final class DiscardPassKeyListener implements EventCallback {
	final AuthPacketHandler handler;
	DiscardPassKeyListener(AuthPacketHandler authPacketHandler) {
		this.handler = authPacketHandler;
	}

	@Override
	public void onEvent(JSONArray response, Acknowledge acknowledge) {
		handler.service.sendChannelList();
		BroadcastUtil.sendBroadcast(handler, new Intent("wt.PASS_KEY_DISCARDED"));
		handler.dispatcher.disconnect();
	}
}
