/*
 * Registered with AudioManager as the media button event receiver; it ignores every broadcast it
 * receives.
 */
package com.misator.android.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MediaButtonReceiver extends BroadcastReceiver {

    public MediaButtonReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
