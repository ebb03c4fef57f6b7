/*
 * Thread body that runs the PcmPlayer decoding loop until it returns.
 */
package com.misator.android.audio;

final class ProducerRunnable implements Runnable {
    @Override
    public final void run() {
        PcmPlayer.runProducer();
    }
}
