package com.misator.android.message;

/**
 * Resets the duration label once a send succeeds.
 */
class AudioMessage$5 implements Runnable {
    final AudioMessage audioMessage;

    AudioMessage$5(final AudioMessage message) {
        super();
        audioMessage = message;
    }

    @Override
    public void run() {
        audioMessage.setIdleText();
    }
}
