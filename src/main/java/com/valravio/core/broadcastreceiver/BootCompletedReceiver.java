/*
 * Starts the app core on any broadcast this receiver gets, without checking the intent's action,
 * and passes its own name as the start label.
 */
package com.valravio.core.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valravio.core.AppCore;

public class BootCompletedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AppCore.getInstance().start("BootCompletedReceiver");
	}
}
