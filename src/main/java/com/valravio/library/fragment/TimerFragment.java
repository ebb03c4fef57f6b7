/*
 * Shows an elapsed-seconds counter. show() records the start time and sets running; hide() clears
 * running and hides the view. Each onResume starts a low-priority TimerPoller thread. While
 * running is set, that thread posts updateTask (a TimerUpdater) to the UI thread to redraw the
 * count. The thread ends once the fragment is no longer resumed.
 */
package com.valravio.library.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valravio.library.LayoutIds;
import com.valravio.library.ViewIds;

public class TimerFragment extends Fragment {

	protected View rootView;
	protected TextView timerView;
	protected long startTime;
	/**
	 * Volatile because the poller thread reads it while the UI thread writes it.
	 */
	volatile boolean running;
	protected Runnable updateTask = new TimerUpdater(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutIds.fragment_timer, container, false);
		timerView = (TextView) rootView.findViewById(ViewIds.timer);
		// Hidden until show() is called.
		hide();

		return rootView;
	}

	public final void show() {
		running = true;
		startTime = System.currentTimeMillis();
		if (rootView != null) {
			TextView tv = (TextView) rootView.findViewById(ViewIds.timer);
			// Resets the text to 0.0 at once rather than waiting for the next poll.
			tv.setText(String.format("%.1f", 0.f));
			rootView.setVisibility(View.VISIBLE);
		}
	}

	public final void hide() {
		running = false;
		if (rootView != null) {
			rootView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// A new thread starts on every resume; the previous one leaves its loop once isResumed
		// turns false, after at most one more sleep.
		Thread updater = new Thread(new TimerPoller(this), "TimerFragment");
		updater.setPriority(Thread.MIN_PRIORITY);
		updater.start();

	}
}
