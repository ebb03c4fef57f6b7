/*
 * Stops the page recorder's recording when run, for code that posts or schedules it.
 */
package com.misator.android.page;

final class ReloadRunnable implements Runnable {
    final VoiceTalkBasePage page;

    ReloadRunnable(VoiceTalkBasePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.recorder.stopRecording();
    }
}
