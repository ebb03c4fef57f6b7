/*
 * Asks the PTT manager singleton to reset on any broadcast it receives; the reset only acts while
 * connecting is set.
 */
package com.misator.android.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BluetoothConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BluetoothPttManager.getInstance().resetConnection(false);
    }
}
