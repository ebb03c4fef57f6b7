/*
 * Routes bluetooth PTT broadcasts to the page: "wt.TALK_BLUETOOTH_START" calls onBluetoothStart
 * and any other action calls onBluetoothStop. The page registers it for the start and stop actions
 * only.
 */
package com.misator.android.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class VoiceTalkBluetoothReceiver extends BroadcastReceiver {
    final VoiceTalkBasePage pageRef;

    VoiceTalkBluetoothReceiver(VoiceTalkBasePage $context) {
        pageRef = $context;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("wt.TALK_BLUETOOTH_START".equals(intent.getAction())) {
            pageRef.onBluetoothStart();
        } else {
            pageRef.onBluetoothStop();
        }
    }
}
