/*
 * Toggles a voice recording session on each released media button key. With no session, a release
 * beeps, builds a VoiceRecorder set up from stored preferences, and hands it to a
 * ChannelStartThread. With a session, a release stops it. The session lives in a static field that
 * the thread reads through getSession, and the thread calls stopSession when recording ends.
 */
package com.misator.android.offscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.valravio.library.sound.SoundPlayer;
import com.misator.android.AppPrefs;
import com.misator.android.audio.VoiceRecorder;

public class RemoteControlReceiver extends BroadcastReceiver
{
	protected static VoiceRecorder session;
	protected Context context;
	protected static boolean starting = false;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		int keyAction = 0;
		
		KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
		keyAction = keyEvent.getAction();
		
		// Only the key release acts, so one press-and-release pair toggles the session once.
		if (keyAction == KeyEvent.ACTION_UP) {
			this.context = context;
			
			KeyEvent.keyCodeToString(keyEvent.getKeyCode());
			if (session == null) {
				starting = true;
				SoundPlayer.playBeep(this.context);
				
				session = new VoiceRecorder();
				
				if (AppPrefs.getBoolean("high_buffer", false)) {
					session.setLongChunks();
				} else {
					session.setShortChunks();
				}
				
				session.setGain(Float.valueOf(AppPrefs.getString("recording_amplifier", "1")));
				
				String channelId = AppPrefs.getString("last_channel_id", null);
				new ChannelStartThread(channelId, this).start();
				starting = false;
			} else {
				stopSession();
			}
		}
	}
	
	protected final void stopSession() {
		// The recording thread calls this as well when it ends, possibly after the session was already stopped.
		if (session == null) {
			return;
		}
		session.stopRecording();
		
		SoundPlayer.playDoubleBeep(this.context);
		
		// Clearing the field lets the next release start a fresh session.
		session = null;
	}

	public static VoiceRecorder getSession() { return session; }
}
