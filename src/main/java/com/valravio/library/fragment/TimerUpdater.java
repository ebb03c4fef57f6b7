/*
 * Runs on the UI thread and writes the seconds since startTime with one decimal; for example, 1500
 * ms shows "1.5".
 */
package com.valravio.library.fragment;

final class TimerUpdater implements Runnable {
	final TimerFragment timer;

	TimerUpdater(TimerFragment timer) {
		this.timer = timer;
	}

	@Override
	public final void run() {
		float difseconds = (System.currentTimeMillis() - timer.startTime) / 1000f;
		String vStr = String.format("%.1f", difseconds);
		timer.timerView.setText(vStr);
	}
}
