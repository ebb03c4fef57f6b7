package com.misator.android.offscreen;

import com.valravio.library.util.AppUtil;
import com.misator.android.audio.VoiceRecorder;

/**
 * Runs one recording session off the broadcast thread, so onReceive returns as soon as the session
 * is set up.
 */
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
		// A second press may have stopped the session before this thread ran.
		if (recorder == null) {
			return;
		}
		recorder.startSession(this.channelId);
		
		recorder.startRecording();
		// Only sleep time is counted. At 0.1 s steps, a 30 s limit is reached after about 300
		// polls, unless recording ends sooner.
		float seconds = 0f;
		do {
			AppUtil.sleepSeconds(0.1, null);
			seconds += 0.1;
		} while (seconds < VoiceRecorder.maxWaitSeconds && recorder.isRecording());
		
		// A session started since then is not this thread's to stop.
		if (RemoteControlReceiver.getSession() == recorder) {
			receiver.stopSession();
		}
	}
}
