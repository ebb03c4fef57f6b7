/*
 * Applies read-count updates by parsing the first payload element as ReadCountInfo, writing the
 * counts for that channel to the store, then broadcasting a per-channel action.
 */
package com.misator.android.packet;

import android.content.Intent;

import com.koushikdutta.async.http.socketio.Acknowledge;
import com.koushikdutta.async.http.socketio.EventCallback;
import com.valravio.library.util.BroadcastUtil;
import com.misator.android.message.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MessageReadListener implements EventCallback {
	final MessagePacketHandler handler;
	MessageReadListener(MessagePacketHandler messagePacketHandler) {
		this.handler = messagePacketHandler;
	}

	@Override
	public void onEvent(JSONArray response, Acknowledge acknowledge) {
		try {
			JSONObject res = response.getJSONObject(0);
			Message.ReadCountInfo info = handler.gson.fromJson(res.toString(), Message.ReadCountInfo.class);

			handler.messageStore.updateReadCounts(info.channelId, info.readTimes);

			// The broadcast follows the store write, so a receiver that reloads counts on it sees
			// the new values; channel 7 yields the action ending in CHANNEL_7.
			BroadcastUtil.sendBroadcast(handler, new Intent("wt.INTER_MESSAGE_UPDATE_READ_COUNT_CHANNEL_" + info.channelId));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
