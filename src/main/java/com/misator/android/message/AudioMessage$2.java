package com.misator.android.message;

import android.content.Intent;
import android.media.MediaPlayer;

/**
 * When a clip ends, it optionally asks the next audio message in the channel to play, then tears
 * this one down.
 */
class AudioMessage$2 implements MediaPlayer.OnCompletionListener
{
    final AudioMessage audioMessage;
    
    AudioMessage$2(final AudioMessage message) {
        super();
        this.audioMessage = message;
    }
    
    @Override
    public void onCompletion(final MediaPlayer mp) {
        if (AudioMessage.autoPlayNext) {
            // Looks up the message that follows this one's time in the same channel. A null result
            // means this was the last one.
            final String nextId = this.audioMessage.dbManager.getNextAudioMessageId(this.audioMessage.channelId, this.audioMessage.time);
            if (nextId != null) {
                final Intent intent = new Intent("wt.AUDIO_MESSAGE_PLAY_" + nextId);
                this.audioMessage.broadcastManager.sendBroadcast(intent);
            }
        }
        this.audioMessage.stopAudio();
        if (!Message.app.isBaseStationMode()) {
            // Clears the keep-screen-on flag that onPrepared set.
            this.audioMessage.page.getWindow().clearFlags(128);
        }
    }
}
