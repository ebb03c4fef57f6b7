/*
 * Runs one voice recording session off the UI thread for the owning talk page. It turns PCM
 * playback off, opens a recorder session on the page's channel, beeps, and records until the
 * recorder stops by itself or a time limit passes. Failures and lost connections go back to the
 * page through UI-thread runnables or its requestStop call.
 */
package com.misator.android.page;

import com.valravio.library.sound.SoundPlayer;
import com.valravio.library.util.AppUtil;
import com.misator.android.WtApp;
import com.misator.android.audio.PcmPlayer;
import com.misator.android.audio.VoiceRecorder;

final class BackgroundSyncRunnable implements Runnable {
    final VoiceTalkBasePage task;

    BackgroundSyncRunnable(VoiceTalkBasePage task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Playback stays off for the whole session; nothing in this method turns it back on.
        PcmPlayer.setEnabled(false);
        WtApp app = this.task.app;
        try {
            this.task.recorder.startSession(this.task.channelId);
        } catch (Exception e) {
            e.printStackTrace();
            // If the session cannot be opened, the failure is reported on the UI thread and no
            // recording starts.
            this.task.runOnUiThread(new RecordFailureRunnable(this));
            return;
        }
        // If the page stopped connecting while the session was opening, recording is abandoned.
        if (!this.task.connecting) {
            this.task.requestStop();
            return;
        }
        SoundPlayer.playBeep(this.task.app);
        this.task.runOnUiThread(new StopAudioRunnable(this));
        if (this.task.connecting) {
            this.task.lastActiveTime = System.currentTimeMillis();
            this.task.recorder.startRecording();
            float waitSeconds = 0.0f;
            // Poll every 0.1 s while the connection is active, up to the time limit
            do {
                AppUtil.sleepSeconds(0.1, null);
                waitSeconds = (float) (waitSeconds + 0.1);
            } while (waitSeconds < VoiceRecorder.maxWaitSeconds && this.task.recorder.isRecording());
            // Only a timeout asks the page to stop; when the recorder stopped on its own, the loop
            // has already ended early and nothing more is needed.
            if (waitSeconds >= VoiceRecorder.maxWaitSeconds) {
                this.task.requestStop();
            }
            return;
        }
        this.task.requestStop();
    }
}
