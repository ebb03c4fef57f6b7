package com.misator.android.page;

import android.content.Intent;

/**
 * Talking starts: audio messages stop playing and the talk timer shows.
 */
final class StopAudioRunnable implements Runnable {
    final BackgroundSyncRunnable task;

    StopAudioRunnable(BackgroundSyncRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Playback of every audio message stops before talking starts.
        task.task.localBroadcastManager.sendBroadcast(new Intent("wt.AUDIO_MESSAGE_STOP_ALL"));
        task.task.onBluetoothStart();
    }
}
