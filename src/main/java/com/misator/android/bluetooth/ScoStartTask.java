/*
 * Runs on scoThread once SCO audio is connected. It starts a new recording session for the last
 * used channel, silences playback, and keeps the thread alive while recording so startSco ignores
 * further presses.
 */
package com.misator.android.bluetooth;

import android.content.Intent;

import com.valravio.library.util.AppUtil;
import com.misator.android.AppPrefs;
import com.misator.android.audio.PcmPlayer;
import com.misator.android.audio.VoiceRecorder;

final class ScoStartTask implements Runnable {

    final ScoStateReceiver receiver;

    ScoStartTask(ScoStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        // The channel may be null if none was saved; it is passed on unchanged.
        String channelId = AppPrefs.getString("last_channel_id", null);
        receiver.manager.recorder.startSession(channelId);
        // scoActive false means stopSco already ran, so SCO is released again instead of
        // recording.
        if (!receiver.manager.scoActive) {
            receiver.manager.stopSco(); // release audio properly
            
        } else {
            PcmPlayer.setEnabled(false);
            receiver.manager.localBroadcastManager.sendBroadcast(new Intent("wt.TALK_BLUETOOTH_START"));
            receiver.manager.localBroadcastManager.sendBroadcast(new Intent("wt.AUDIO_MESSAGE_STOP_ALL"));
            if (receiver.manager.scoActive) {
                receiver.manager.recorder.startRecording();
                float synchronousWait = 0;
                // Polls every 0.1 s until the recorder stops or about 45 s pass.
                do {
                    AppUtil.sleepSeconds(0.1d, null);
                    synchronousWait = (float) (synchronousWait + 0.1);
                } while (synchronousWait < VoiceRecorder.maxWaitSeconds
                    && receiver.manager.recorder.isRecording());
                // Reaching the limit only broadcasts the stop; the recorder itself is not stopped
                // here.
                if (synchronousWait >= VoiceRecorder.maxWaitSeconds) {
                    receiver.manager.localBroadcastManager.sendBroadcast(new Intent("wt.TALK_BLUETOOTH_STOP"));
                }
            } else {
                receiver.manager.stopSco();  // release audio properly
            }
        }
    }
}
