/*
 * Removes a message the server reports as deleted from the local store, and asks the open
 * conversation to refresh if the message belongs to it.
 */
package com.misator.android.packet;

import android.content.Intent;

import com.koushikdutta.async.http.socketio.Acknowledge;
import com.koushikdutta.async.http.socketio.EventCallback;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valravio.library.util.BroadcastUtil;
import com.misator.android.message.Message;
import com.misator.android.network.FormPartExclusionStrategy;
import com.misator.android.page.TalkPage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MessageDeleteListener implements EventCallback {
	final MessagePacketHandler handler;
	MessageDeleteListener(MessagePacketHandler messagePacketHandler) {
		this.handler = messagePacketHandler;
	}

	@Override
	public void onEvent(JSONArray response, Acknowledge acknowledge) {
		try {
			// A fresh parser is built for each event with the same underscore naming and form-part
			// exclusion as the receive path, so Message is read the same way in both places.
			FormPartExclusionStrategy typeAdapter = new FormPartExclusionStrategy();
			GsonBuilder builder = new GsonBuilder();
			builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
			Gson gson = builder.addDeserializationExclusionStrategy(typeAdapter).addSerializationExclusionStrategy(typeAdapter).create();

			JSONObject res = response.getJSONObject(0);
			Message message = gson.fromJson(res.toString(), Message.class);
			
			handler.messageStore.deleteMessage(message.id);
			
			// Only the conversation currently shown on the talk page is told to refresh; deletions
			// in other channels update storage silently.
			if(TalkPage.currentChannelId.equals(message.channelId)) {
				BroadcastUtil.sendBroadcast(handler, new Intent("wt.MESSAGE_UPDATED"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
