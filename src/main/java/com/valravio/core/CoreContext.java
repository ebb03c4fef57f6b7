package com.valravio.core;

import android.app.Service;

/**
 * A service of the app, named in the log by its tag.
 */
public abstract class CoreContext extends Service {

	/**
	 * The tag that names this service in the log.
	 */
	public abstract String getTag();
}
