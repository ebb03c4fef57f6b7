/*
 * Answers whether the device has a connected active network by asking the system connectivity
 * service through the application instance.
 */
package com.valravio.library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valravio.core.AppCore;

public final class NetworkUtil {

	private NetworkUtil() {
	}

	/**
	 * True when the active network is connected.
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) AppCore.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null network info means no network is active, and that case reads as not available.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
