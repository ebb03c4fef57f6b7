package com.misator.android.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import java.lang.ref.WeakReference;

/**
 * Holds the message weakly so the registration does not keep a hidden message alive.
 */
public class AudioMessage$SABroadcastReceiver extends BroadcastReceiver {
    WeakReference<AudioMessage> weakMessage;

    public AudioMessage$SABroadcastReceiver(AudioMessage message) {
        weakMessage = new WeakReference(message);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AudioMessage message = weakMessage.get();
        if (message == null) {
            return;
        }
        MediaPlayer mediaPlayer = message.mMediaPlayer;
        // A play request is ignored if this message is already playing.
        if (action.startsWith("wt.AUDIO_MESSAGE_PLAY_")) {
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                message.playAudio();
            }
        } else if (action.startsWith("wt.AUDIO_MESSAGE_STOP_ALL")) {
            message.stopAudio();
        }
    }
}
