package com.valravio.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls onTick every getInterval() seconds on the main thread, from its creation on.
 */
public abstract class Watchdog implements Runnable {

	protected AppCore app = AppCore.getInstance();
	protected Handler handler = new Handler(Looper.getMainLooper());

	public Watchdog() {
		// The first tick comes one interval after construction, not at once. getInterval() runs
		// here, before any subclass field is set.
		handler.postDelayed(this, getInterval() * 1000L);
	}

	public abstract String getTag();

	protected abstract int getInterval();

	protected abstract void onTick();

	@Override
	public final void run() {
		try {
			onTick();
		} finally {
			// The next tick is posted in finally, so a tick that throws keeps the timer going.
			handler.postDelayed(this, getInterval() * 1000L);
		}
	}
}
