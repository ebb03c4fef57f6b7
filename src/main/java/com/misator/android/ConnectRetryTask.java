/*
 * Performs one reconnect step. It blocks for the service's current retry delay in seconds, posts a
 * connect attempt through the given handler, and then has the service schedule the next retry and
 * refresh its connection state.
 */
package com.misator.android;

import android.os.Handler;

import com.valravio.library.util.AppUtil;

final class ConnectRetryTask implements Runnable {
    final WtService service;
    final String url;
    final Handler handler;

    ConnectRetryTask(WtService service, String url, Handler handler) {
        this.service = service;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        AppUtil.sleepSeconds(service.retryDelay, "delay before try to connect");

        handler.post(new ConnectTask(this));

        // When the delay has reached 9 seconds or more, it is reset before the next retry is
        // scheduled.
        if (service.retryDelay >= 9.0) {
            WtService.resetRetryDelay(service);
        }

        WtService.scheduleRetry(service);
        WtService.updateConnectionState(service);
    }
}
