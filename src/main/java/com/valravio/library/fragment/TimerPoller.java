/*
 * Background loop that, while the fragment is resumed, posts the timer's update task to the UI
 * thread every 0.1 s when the timer is running, and checks again every 0.3 s when it is not.
 */
package com.valravio.library.fragment;

import com.valravio.library.util.AppUtil;

final class TimerPoller implements Runnable{
	final TimerFragment timer;

	TimerPoller(TimerFragment timer) {
		this.timer = timer;
	}

	@Override
	public final void run() {
		while (timer.isResumed()) {
			double repeatDelay;
			if (timer.running) {
				repeatDelay = 0.1;

				// After detach the activity is null, and this tick posts nothing.
				if (timer.getActivity() != null)
					timer.getActivity().runOnUiThread(timer.updateTask);
			} else {
				repeatDelay = 0.3;
			}

			try {
				AppUtil.sleepSeconds(repeatDelay, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
