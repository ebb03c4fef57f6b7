/*
 * Thread body that runs the PcmPlayer watchdog loop until it stops.
 */
package com.misator.android.audio;

final class WatchdogRunnable implements Runnable {
    @Override
    public final void run() {
        PcmPlayer.runWatchdog();
    }
}
