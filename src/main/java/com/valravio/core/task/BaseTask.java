/*
 * Base for tasks that run against a socket.io client. Each task keeps the session it was built
 * with, and takes the app core singleton and its application context when it is constructed, so
 * the app core must be ready before any task is created.
 */
package com.valravio.core.task;

import android.content.Context;

import com.koushikdutta.async.http.socketio.SocketIOClient;
import com.valravio.core.AppCore;
import com.valravio.core.CoreContext;

public abstract class BaseTask {
	protected CoreContext session;
	public AppCore appCore = AppCore.getInstance();
	public Context context = appCore.getApplicationContext();

	public abstract void execute(SocketIOClient client);
	public BaseTask (CoreContext session) {
		this.session = session;
	}
}
