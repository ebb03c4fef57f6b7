package com.valravio.library.util;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.valravio.core.AppCore;

/**
 * Sends local broadcasts within the app; the sender and the info only name the origin.
 */
public final class BroadcastUtil {

	private BroadcastUtil() {
	}

	public static void sendBroadcast(Intent intent) {
		// Local only: receivers outside this app's process never hear it.
		LocalBroadcastManager.getInstance(AppCore.getInstance()).sendBroadcast(intent);
	}

	public static void sendBroadcast(Object sender, Intent intent) {
		sendBroadcast(intent);
	}

	public static void sendBroadcastWithInfo(Intent intent, String info) {
		sendBroadcast(intent);
	}
}
