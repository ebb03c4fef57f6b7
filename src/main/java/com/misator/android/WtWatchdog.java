/*
 * Periodic connection watchdog that runs one pass per tick. Each tick toggles channel listening as
 * pages come and go, and relaunches the talk page in base-station mode. It drops the socket when
 * pings go unanswered or a connect runs too long, then sends a fresh ping. WatchdogPingCallback
 * updates lastPongTime, and AfterJoinHandler reads staleness through getInstance.
 */
package com.misator.android;

import android.content.Intent;

import com.valravio.core.Watchdog;
import com.valravio.library.util.BroadcastUtil;
import com.misator.android.packet.Packet;
import com.misator.android.page.BasePageActivity;
import com.misator.android.page.TalkPage;

public class WtWatchdog extends Watchdog {
    /**
     * Set by the constructor, so getInstance returns the most recently built watchdog, or null
     * before any is built.
     */
    protected static WtWatchdog instance;
    protected static long reconnectDelay = 15000;
    protected static long pingTimeout = reconnectDelay + 2000;

    protected boolean requestedChannels = false;
    protected int emptyChannelCount = 0;
    public long lastPongTime = System.currentTimeMillis();

    public WtWatchdog() {
	super();
	instance = this;
    }

    public static WtWatchdog getInstance() {
	return instance;
    }

    @Override
    public final String getTag() {
        return "WtWatchdog";
    }

    public final boolean isConnectionStale() {
        long currentTime = System.currentTimeMillis();

        // Example: a last pong at 100000 and a current time of 117001 give 117000 < 117001, so the
        // connection is stale.
        boolean stale = !app.isServiceConnected() || (lastPongTime + pingTimeout < currentTime);
        return stale;
    }

    @Override
    protected final int getInterval() {
        return 15;
    }

    @Override
    protected final void onTick() {
        WtApp wtApp = (WtApp) app;

        if (BasePageActivity.currentPageName.equals("")) {
            // With no page shown and no outside playback, v2_ch_ula is sent once;
            // requestedChannels remembers this until a page other than the talk page appears.
            if (!wtApp.isActive() && !requestedChannels) {
                requestedChannels = true;
                wtApp.emit("v2_ch_ula", Packet.BLANK_PACKET, null);
            }
        } else if (!BasePageActivity.currentPageName.equals(TalkPage.talkPageName)
                && requestedChannels) {
            // listen to the monitored channels again
            requestedChannels = false;
            BroadcastUtil.sendBroadcast(this, new Intent("wt.LISTEN_MONITOR_CHANNELS"));
        }

        if (wtApp.isBaseStationMode()) {
            boolean onPage = !BasePageActivity.currentPageName.equals("");

            if (onPage) {
                emptyChannelCount = 0;
            } else {
                emptyChannelCount = emptyChannelCount + 1;

                // Two empty ticks in a row start TalkPage; the count is not reset after launching,
                // so each further empty tick launches it again until a page is shown.
                if (emptyChannelCount >= 2) {
                    Intent intent = new Intent(app, TalkPage.class);
                    // A new task is needed to start an activity from a non-activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    app.startActivity(intent);
                }
            }
        }

        long currentTime = System.currentTimeMillis();
        boolean connectTimeout = wtApp.socketConnecting
                && wtApp.connectStartTime + reconnectDelay < currentTime;

        if (isConnectionStale() || connectTimeout) {
	    
            if (wtApp.pinger != null) {
                try {
                    wtApp.pinger.cancel();
                } catch (Exception ignored) {
                }
		
            }

            wtApp.disconnect();
            // Reset so that the pong part of the check gives the next connection a full
            // pingTimeout.
            lastPongTime = currentTime;
        }

        // Sent on every tick, even right after a disconnect.
        wtApp.emit("v2_ping", Packet.BLANK_PACKET, new WatchdogPingCallback(this));
    }
}
