/*
 * Repeating ping step: sends one ping, then reposts itself through schedulePing, which ends the
 * loop once the page is inactive.
 */
package com.misator.android;

final class AfterJoinPingTask implements Runnable {
    final AfterJoinHandler joinHandler;

    AfterJoinPingTask(AfterJoinHandler joinHandler) {
        this.joinHandler = joinHandler;
    }

    @Override
    public final void run() {
        joinHandler.sendPing();
        joinHandler.schedulePing();
    }
}
