package com.valravio.library.database;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;

/**
 * Database manager that may keep a weak reference to its activity.
 */

public abstract class FragmentDbManager<T> extends BaseDbManager {

	/**
	 * Null when built from a plain Context; otherwise it may be cleared once the activity is
	 * collected.
	 */
	public WeakReference<FragmentActivity> activityRef;

	public FragmentDbManager (FragmentActivity activity) {
		super(activity);
		// Only a weak reference is kept, so the manager does not keep the activity alive.
		activityRef = new WeakReference<FragmentActivity>(activity);
	}
	public FragmentDbManager(Context context) {
		super(context);
	}

}
