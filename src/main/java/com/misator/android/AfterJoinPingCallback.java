/*
 * Socket.IO acknowledgement for the after-join v2_ping: when the server answers, it hands
 * ClearSubtitleTask to the page's UI thread, because action-bar views may only be changed there.
 */
package com.misator.android;

import com.misator.android.page.TalkPage;

import org.json.JSONArray;

final class AfterJoinPingCallback implements com.koushikdutta.async.http.socketio.Acknowledge {
    final AfterJoinHandler joinHandler;
    TalkPage page;

    public AfterJoinPingCallback(AfterJoinHandler joinHandler, TalkPage page) {
        this.joinHandler = joinHandler;
        this.page = page;
    }

    @Override
    public final void acknowledge(JSONArray response) {
        page.runOnUiThread(new ClearSubtitleTask(this));
    }
}
