package com.misator.android.page;

/**
 * Talking stopped: the talk timer goes away.
 */
final class ContentRefreshRunnable implements Runnable {
    final VoiceTalkBasePage page;

    ContentRefreshRunnable(VoiceTalkBasePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // Only forwards to the page's onBluetoothStop; this runnable keeps no state of its own.
        page.onBluetoothStop();
    }
}
