/*
 * Converts each streaming audio event payload into a Packet and queues it on PcmPlayer; the
 * acknowledgement is ignored and no reply is sent.
 */
package com.misator.android.packet;

import com.koushikdutta.async.http.socketio.Acknowledge;
import com.koushikdutta.async.http.socketio.EventCallback;
import com.misator.android.audio.PcmPlayer;

import org.json.JSONArray;

final class StreamingAudioReceiveListener implements EventCallback {
	final StreamingAudioPacketHandler handler;
	StreamingAudioReceiveListener(StreamingAudioPacketHandler streamingAudioPacketHandler) {
		this.handler = streamingAudioPacketHandler;
	}

	@Override
	public void onEvent(JSONArray response, Acknowledge acknowledge) {
		Packet packet = Packet.toPacket(response);
		PcmPlayer.enqueue(packet);
	}
}
