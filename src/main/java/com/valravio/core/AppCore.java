package com.valravio.core;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.koushikdutta.async.http.socketio.Acknowledge;
import com.koushikdutta.async.http.socketio.SocketIOClient;
import com.valravio.core.broadcastreceiver.ConnectivityReceiver;

import org.json.JSONArray;

import java.io.File;

/**
 * The application base: it configures and initialises the app, starts its service and watchdog,
 * and holds the socket connection that the service opens.
 */
public abstract class AppCore extends Application {

	protected static AppCore instance;

	public String appName;
	public Class<?> serviceClass;
	public Class<? extends Watchdog> watchdogClass;
	protected Watchdog watchdog;
	protected String passKey;

	public SocketIOClient socket;
	public boolean socketConnecting;
	public long connectStartTime;

	public static AppCore getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		// Set first: static and field initialisers of other classes read the instance.
		instance = this;
		super.onCreate();
		// Order matters: configure sets up what init and start use, such as serviceClass and
		// watchdogClass.
		configure();
		init();
		start("AppCore");
	}

	protected void configure() {
	}

	protected void init() {
	}

	public abstract String getTag();

	public abstract String getPassKey();

	public abstract void logout();

	public abstract String getPictureDirectory();

	/**
	 * Starts the service and the one watchdog, and listens for the network coming back, which
	 * manifest receivers are no longer sent.
	 */
	public void start(String origin) {
		// The service is started on every call; starting a running service is allowed.
		startService(new Intent(this, serviceClass));

		// The watchdog and the connectivity receiver are created once, however often start runs.
		if (watchdog == null) {
			try {
				// watchdogClass needs a public no-argument constructor. Any failure becomes an
				// IllegalStateException.
				watchdog = watchdogClass.newInstance();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			registerReceiver(new ConnectivityReceiver(),
					new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	/**
	 * isConnected and isSocketConnected report this same state.
	 */
	public final boolean isServiceConnected() {
		return socket != null && socket.isConnected();
	}

	public final boolean isConnected() {
		return isServiceConnected();
	}

	public final boolean isSocketConnected() {
		return isServiceConnected();
	}

	public final void resetConnection() {
		socket = null;
		socketConnecting = false;
	}

	/**
	 * Closes the socket; it does not ask for a reconnect.
	 */
	public final void disconnect() {
		SocketIOClient current = socket;
		// The connection is cleared before closing, so callers already see it as gone while the
		// close runs.
		resetConnection();

		if (current != null) {
			current.disconnect();
		}
	}

	/**
	 * Sends an event with the packet as its one argument; dropped while offline.
	 */
	public final void emit(String event, BasePacket packet, Acknowledge acknowledge) {
		// The socket is read once, so a reset between the check and the emit cannot null it.
		SocketIOClient current = socket;

		if (current != null && current.isConnected()) {
			// The packet is the event's only argument. Without a connection it is dropped and the
			// acknowledge never runs.
			current.emit(event, new JSONArray().put(packet), acknowledge);
		}
	}

	/**
	 * The folder where the camera writes and images are compressed, ending with a separator.
	 */
	public final String getTempImageDir() {
		File dir = new File(getExternalCacheDir(), "image");
		dir.mkdirs();
		// Example: ".../image/", so a file name can be appended directly.
		return dir.getPath() + File.separator;
	}
}
