package com.misator.android.message;

/**
 * Runs on the UI thread with a position in milliseconds that the progress thread captured.
 */
class AudioMessage$UpdateProgressThread$1 implements Runnable {
    final AudioMessage$UpdateProgressThread thread;
    final AudioMessage message;
    final int currentPosition;

    AudioMessage$UpdateProgressThread$1(AudioMessage$UpdateProgressThread thread, AudioMessage message, int position) {
        this.thread = thread;
        this.message = message;
        currentPosition = position;
    }

    @Override
    public void run() {
        message.audioProgressBar.setProgress(currentPosition);
        // The value is divided by 1000 to turn milliseconds into the seconds that getDurationText
        // expects.
        message.durationText
                .setText(AudioMessage.getDurationText((float) currentPosition / (float) 1000));
    }
}
