package com.misator.android.message;

import android.media.MediaPlayer;

import com.valravio.library.util.AppUtil;

import java.lang.ref.WeakReference;

/**
 * Polls the player about every 30 ms while it plays and pushes progress to the UI.
 */
public class AudioMessage$UpdateProgressThread extends Thread {
    WeakReference<AudioMessage> weakMessage;

    public AudioMessage$UpdateProgressThread(AudioMessage message) {
        weakMessage = new WeakReference(message);
        setName("UpdateProgressThread_" + message.id);
    }

    @Override
    public void run() {
        try {
            AudioMessage message = weakMessage.get();
            // The player is captured once. If it is stopped or released, the loop ends, and any
            // exception is caught below.
            MediaPlayer mediaPlayer = message.mMediaPlayer;
            int lastPro = 0;
            while (mediaPlayer.isPlaying()) {
                AppUtil.sleepSeconds(0.03, null);
                if (mediaPlayer.isPlaying()) {
                    final int pro;
                    pro = mediaPlayer.getCurrentPosition();
                    // Only forward movement is posted, which skips duplicate UI updates.
                    if (lastPro < pro) {
                        AudioMessage.isPlayingAudioId = message.id;
                        message.page.runOnUiThread(new AudioMessage$UpdateProgressThread$1(this, message, pro));
                        lastPro = pro;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
