/*
 * On any broadcast, asks the app core whether it is connected and, if it is not, broadcasts a
 * try-to-connect request that asks for the retry delay to be reset and names this receiver as its
 * origin.
 */
package com.valravio.core.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valravio.core.AppCore;
import com.valravio.library.util.BroadcastUtil;
import com.valravio.library.util.Tagged;

public class ConnectivityReceiver extends BroadcastReceiver implements Tagged {
	@Override
	public final String getPageName() {
		return TAG;
	}

	protected static String TAG = "ConnectivityReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		AppCore appCore = AppCore.getInstance();

		// While connected nothing is sent, so repeated connectivity broadcasts cost only this
		// check.
		if (!appCore.isConnected()) {
			Intent tryToConnectIntent = new Intent("wt.TRY_TO_CONNECT");
			tryToConnectIntent.putExtra("reset_delay", true);
			tryToConnectIntent.putExtra("origin", "ConnectivityReceiver");
			BroadcastUtil.sendBroadcast(this, tryToConnectIntent);
		}
	}
}
