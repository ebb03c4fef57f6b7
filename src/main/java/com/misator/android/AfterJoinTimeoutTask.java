/*
 * Periodic check for the after-join page: while it is active, a stale watchdog connection shows
 * the "unstable" subtitle, and otherwise a fresh ping is sent.
 */
package com.misator.android;

import com.misator.voicetalk.android.R;

final class AfterJoinTimeoutTask implements Runnable {
    final AfterJoinHandler joinHandler;

    AfterJoinTimeoutTask(AfterJoinHandler joinHandler) {
        this.joinHandler = joinHandler;
    }

    @Override
    public final void run() {
        if (joinHandler.isActive()) {
            WtWatchdog watchdog = WtWatchdog.getInstance();

            if (watchdog.isConnectionStale()) {
                joinHandler.page.getSupportActionBar().setSubtitle(
                        R.string.connection_is_unstable);
            } else {
                joinHandler.sendPing();
            }

            // Reposted only inside the active branch, so leaving the page ends this loop.
            joinHandler.scheduleUnstableCheck();
        }
    }
}
