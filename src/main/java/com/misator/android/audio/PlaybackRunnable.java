/*
 * Thread body that runs the PcmPlayer playback loop until it returns.
 */
package com.misator.android.audio;

final class PlaybackRunnable implements Runnable {
    @Override
    public final void run() {
        PcmPlayer.runPlayer();
    }
}
