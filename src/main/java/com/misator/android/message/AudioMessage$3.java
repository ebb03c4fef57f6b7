package com.misator.android.message;

import android.media.MediaPlayer;

/**
 * Any playback error tears down the player and resets the UI.
 */
class AudioMessage$3 implements MediaPlayer.OnErrorListener
{
    final AudioMessage audioMessage;
    
    AudioMessage$3(final AudioMessage message) {
        super();
        this.audioMessage = message;
    }
    
    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        this.audioMessage.stopAudio();
        // Returning true marks the error as handled, so OnCompletion is not called afterwards.
        return true;
    }
}
