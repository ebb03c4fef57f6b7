/*
 * Keeps a freshly joined channel alive while its talk page is shown. start sends one ping at once,
 * then posts two repeating main-thread tasks: a ping every pingDelay and a connection check every
 * unstableDelay. The tasks and the ping acknowledgement all work through this handler's page and
 * channel id. Each task stops reposting itself once isActive turns false.
 */
package com.misator.android;

import android.os.Handler;
import android.os.Looper;

import com.valravio.core.AppCore;
import com.misator.android.item.Channel;
import com.misator.android.packet.Packet;
import com.misator.android.page.BasePageActivity;
import com.misator.android.page.TalkPage;

public final class AfterJoinHandler {
    public static String tag = "AfterJoinHandler";
    TalkPage page;
    String channelId;
    /**
     * In milliseconds, as passed to postDelayed, so 20000 gives a ping every 20 s.
     */
    int pingDelay = 20000;
    long unstableDelay = 7000;
    AfterJoinPingCallback pingCallback;
    Handler handler;
    Runnable pingTask;
    Runnable unstableTask;

    public AfterJoinHandler(TalkPage page, String channelId) {
        this.page = page;
        this.channelId = channelId;
        pingCallback = new AfterJoinPingCallback(this, this.page);
        handler = new Handler(Looper.getMainLooper());
        pingTask = new AfterJoinPingTask(this);
        unstableTask = new AfterJoinTimeoutTask(this);
    }

    public final void start() {
        sendPing();
        schedulePing();
        scheduleUnstableCheck();
    }

    final void schedulePing() {
        if (isActive()) {
            handler.postDelayed(pingTask, pingDelay);
        }
    }

    public final void sendPing() {
        if (isActive()) {
            AppCore app = AppCore.getInstance();

            // Join-group channels get a v2_ch_l with the channel id instead of a v2_ping, and no
            // acknowledgement callback, so ClearSubtitleTask is not reached from here for them.
            if (page.channel.type == Channel.TYPE_JOIN_GROUP) {
                Packet packet = new Packet();
                packet.put("channelId", channelId);
                app.emit("v2_ch_l", packet, null);
            } else {
                app.emit("v2_ping", Packet.BLANK_PACKET, pingCallback);
            }
        }
    }

    protected final void scheduleUnstableCheck() {
        // A stale connection shortens the wait to a third: 7000 / 3 gives 2333 ms in long
        // division.
        long delay = (WtWatchdog.getInstance().isConnectionStale()) ? unstableDelay / 3 : unstableDelay;
        handler.postDelayed(unstableTask, delay);
    }

    protected final boolean isActive() {
        return BasePageActivity.currentPageName.equals(TalkPage.talkPageName)
                && page.pageVisible && page.isChannel(channelId);
    }
}
