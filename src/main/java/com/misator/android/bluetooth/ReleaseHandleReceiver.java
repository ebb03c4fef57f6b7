/*
 * Closes the PTT socket, which ends the RfcommConnectThread read loop, and clears connecting so
 * broadcast-triggered resets do nothing; it relies on BluetoothPttManager.instance, which
 * getInstance sets before registering it.
 */
package com.misator.android.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;

final class ReleaseHandleReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (BluetoothPttManager.instance.socket != null)
            try {
                BluetoothPttManager.instance.socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        BluetoothPttManager.instance.connecting = false;
    }
}
