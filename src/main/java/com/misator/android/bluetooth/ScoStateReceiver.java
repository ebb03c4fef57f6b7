/*
 * Waits for the SCO audio state broadcast and, on the first connected state, unregisters itself
 * and starts ScoStartTask on a thread stored in the manager.
 */
package com.misator.android.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

final class ScoStateReceiver extends BroadcastReceiver {

    final BluetoothPttManager manager;

    ScoStateReceiver(BluetoothPttManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing extra reads as -1 and is ignored.
        int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);

        if (AudioManager.SCO_AUDIO_STATE_CONNECTED == state) {
            context.unregisterReceiver(this);
            manager.scoThread = new Thread(new ScoStartTask(this));
            manager.scoThread.start();
        }
    }
}
