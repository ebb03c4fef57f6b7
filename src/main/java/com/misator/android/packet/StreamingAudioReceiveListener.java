package com.misator.android.packet;

import com.c.a.c.d.e;
import com.misator.android.audio.PcmPlayer;

import org.json.JSONArray;

/**
 * Passes each audio packet straight to PcmPlayer with no checks.
 */
final class StreamingAudioReceiveListener implements e {
	final StreamingAudioPacketHandler handler;
	StreamingAudioReceiveListener(StreamingAudioPacketHandler streamingAudioPacketHandler) {
		this.handler = streamingAudioPacketHandler;
	}

	@Override
	public void a(JSONArray response) {
		// toPacket returns null when the conversion fails.
		Packet packet = Packet.toPacket(response);
		PcmPlayer.enqueue(packet);
	}
}
