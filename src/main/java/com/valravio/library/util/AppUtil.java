package com.valravio.library.util;

import android.content.pm.PackageManager;

import com.valravio.core.AppCore;

/**
 * Small helpers on the application: its strings, its identity, pixel sizes and threads.
 */
public final class AppUtil {

	private AppUtil() {
	}

	public static String getString(int resId) {
		return AppCore.getInstance().getString(resId);
	}

	public static int dpToPx(int dp) {
		// Rounded to the nearest pixel. 10 dp at density 1.5 gives 15 px; 3 dp gives 4.5, which
		// rounds to 5.
		return Math.round(dp * AppCore.getInstance().getResources().getDisplayMetrics().density);
	}

	public static String getAppId() {
		return AppCore.getInstance().getPackageName();
	}

	public static String getAppVersion() {
		AppCore app = AppCore.getInstance();
		try {
			return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Null if the package manager can't find the app's own package.
			return null;
		}
	}

	public static boolean isThreadAlive(Thread thread) {
		return thread != null && thread.isAlive();
	}

	/**
	 * Sleeps the current thread; why only names the wait. An interrupt ends the sleep early.
	 */
	public static void sleepSeconds(double seconds, String why) {
		try {
			// Fractions are allowed: 0.25 seconds sleeps 250 ms.
			Thread.sleep((long) (seconds * 1000));
		} catch (InterruptedException e) {
			// The interrupt flag is set again so the caller can still see it.
			Thread.currentThread().interrupt();
		}
	}
}
