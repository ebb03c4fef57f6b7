package com.misator.android.offscreen;

import com.valravio.library.util.AppUtil;
import com.misator.android.audio.VoiceRecorder;

final class ChannelStartThread extends Thread
{
	protected String channelId;
	protected RemoteControlReceiver receiver;
	
	public ChannelStartThread(String channelId, RemoteControlReceiver receiver) {
		this.channelId = channelId;
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		VoiceRecorder recorder = RemoteControlReceiver.getSession();
		recorder.startSession(this.channelId);
		
		recorder.startRecording();
		float seconds = 0f;
		do {
			AppUtil.sleepSeconds(0.1, null);
			seconds += 0.1;
		} while (seconds < VoiceRecorder.maxWaitSeconds && recorder.isRecording());
		
		receiver.stopSession();
	}
}
