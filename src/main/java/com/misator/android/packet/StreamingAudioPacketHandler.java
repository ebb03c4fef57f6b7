package com.misator.android.packet;

import com.c.a.c.d.h;
import com.valravio.core.task.BaseTask;
import com.misator.android.WtService;

/**
 * Routes incoming audio stream packets to the player.
 */
public final class StreamingAudioPacketHandler extends BaseTask {
	public StreamingAudioPacketHandler(WtService service) {
		super(service);
	}

	@Override
	public void execute(h dispatcher) {
		dispatcher.a(Packet.STREAMING_AUDIO_V1_RECEIVE, new StreamingAudioReceiveListener(this));
	}
}
