/*
 * Handles the server's acknowledgement of authentication by reading the first element of the reply
 * as JSON. On an ERROR status it broadcasts that the pass key was discarded and disconnects. On
 * any other status it announces success through broadcasts and stamps the watchdog's last pong
 * time.
 */
package com.misator.android.packet;

import android.content.Intent;

import com.koushikdutta.async.http.socketio.Acknowledge;
import com.google.gson.JsonObject;
import com.valravio.library.util.BroadcastUtil;
import com.misator.android.WtApp;
import com.misator.android.WtWatchdog;
import com.misator.android.page.BasePageActivity;
import com.misator.android.page.TalkPage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AuthAckListener implements Acknowledge {
	final AuthPacketHandler handler;
	AuthAckListener(AuthPacketHandler authPacketHandler) {
		this.handler = authPacketHandler;
	}

	@Override
	public void acknowledge(JSONArray response) {
		try {
			JSONObject fullResponse = response.getJSONObject(0);
			// The org.json object is round-tripped through its string form so Gson can give a
			// JsonObject tree.
			JsonObject node = handler.gson.fromJson(fullResponse.toString(), JsonObject.class);

			// Only the exact string ERROR counts as failure; any other status value takes the
			// success path.
			if (node.get("status").getAsString().equals("ERROR")) {
				BroadcastUtil.sendBroadcast(handler, new Intent("wt.PASS_KEY_DISCARDED"));
				handler.dispatcher.disconnect();
			} else {
				// Monitor channels are requested only when the talk page is not the current page
				// and the app reports itself active.
				if( !BasePageActivity.currentPageName.equals(TalkPage.talkPageName) && ((WtApp)handler.appCore).isActive())
				{
					Intent intentMonitor = new Intent("wt.LISTEN_MONITOR_CHANNELS");
					BroadcastUtil.sendBroadcast(handler, intentMonitor);
				}

				Intent intent = new Intent("wt.SOCKET_AUTHENTICATED");
				BroadcastUtil.sendBroadcast(handler, intent);

				WtWatchdog.getInstance().lastPongTime = System.currentTimeMillis();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
