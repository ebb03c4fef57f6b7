package com.misator.android.message;

import android.media.MediaPlayer;

/**
 * Starts playback once preparation finishes and keeps the screen awake while it plays.
 */
class AudioMessage$1 implements MediaPlayer.OnPreparedListener
{
    final AudioMessage audioMessage;
    
    AudioMessage$1(final AudioMessage message) {
        super();
        this.audioMessage = message;
    }
    
    @Override
    public void onPrepared(final MediaPlayer mp) {
        mp.start();
        this.audioMessage.updateProgress();
        if (!Message.app.isBaseStationMode()) {
            // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.
            this.audioMessage.page.getWindow().addFlags(128);
        }
    }
}
