package com.valravio.library.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;

/**
 * A media player, with the short beeps that mark the start and the end of talking.
 */
public class SoundPlayer extends MediaPlayer {

	/**
	 * One generator shared by every beep, made on first use and kept.
	 */
	private static ToneGenerator tone;

	public static void playBeep(Context context) {
		play(ToneGenerator.TONE_PROP_BEEP);
	}

	public static void playDoubleBeep(Context context) {
		play(ToneGenerator.TONE_PROP_BEEP2);
	}

	/**
	 * Synchronized so two first calls can't make two generators.
	 */
	private static synchronized void play(int toneType) {
		if (tone == null) {
			tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
		}
		// Each tone lasts 200 ms.
		tone.startTone(toneType, 200);
	}
}
