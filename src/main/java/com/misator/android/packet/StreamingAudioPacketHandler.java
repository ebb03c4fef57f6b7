/*
 * Subscribes the streaming audio receive event; unlike the other handlers it has no tag or parser,
 * since its listener only converts and queues packets.
 */
package com.misator.android.packet;

import com.koushikdutta.async.http.socketio.SocketIOClient;
import com.valravio.core.task.BaseTask;
import com.misator.android.WtService;

public final class StreamingAudioPacketHandler extends BaseTask {
	public StreamingAudioPacketHandler(WtService service) {
		super(service);
	}

	@Override
	public void execute(SocketIOClient dispatcher) {
		dispatcher.on(Packet.STREAMING_AUDIO_V1_RECEIVE, new StreamingAudioReceiveListener(this));
	}
}
