/*
 * Acknowledgement for the watchdog's v2_ping: stamps lastPongTime with the answer time, which
 * isConnectionStale compares against pingTimeout.
 */
package com.misator.android;

import org.json.JSONArray;

final class WatchdogPingCallback implements com.koushikdutta.async.http.socketio.Acknowledge {
    final WtWatchdog watchdog;

    WatchdogPingCallback(WtWatchdog watchdog) {
        this.watchdog = watchdog;
    }

    @Override
    public final void acknowledge(JSONArray response) {
        watchdog.lastPongTime = System.currentTimeMillis();
    }
}
