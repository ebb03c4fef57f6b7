/*
 * Turns a group update payload into a Group object and rebroadcasts it on an action specific to
 * that group's channel.
 */
package com.misator.android.packet;

import android.content.Intent;

import com.koushikdutta.async.http.socketio.Acknowledge;
import com.koushikdutta.async.http.socketio.EventCallback;
import com.valravio.library.util.BroadcastUtil;
import com.misator.android.item.Group;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GroupUpdateListener implements EventCallback {
	final GroupPacketHandler handler;
	GroupUpdateListener(GroupPacketHandler groupPacketHandler) {
		this.handler = groupPacketHandler;
	}

	@Override
	public void onEvent(JSONArray response, Acknowledge acknowledge) {
		try {
			JSONObject res = response.getJSONObject(0);
			Group group = handler.gson.fromJson(res.toString(), Group.class);

			// Appending the channel id gives one action per channel; channel 42 yields
			// wt.GROUP_UPDATED_42, so only receivers registered for that exact action see the
			// update.
			Intent intent = new Intent("wt.GROUP_UPDATED_" + group.getChannelId());
			intent.putExtra("group", group);
			BroadcastUtil.sendBroadcast(handler, intent);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
