package com.misator.android.page;

import com.misator.android.LockScreenListener;

/**
 * Shows the lock screen after the idle time, if the page is still in front and joined.
 */
final class PageLoadListener implements LockScreenListener {
    final TalkPage page;

    PageLoadListener(TalkPage page) {
        this.page = page;
    }

    @Override
    public void onIdle() {
        // On the page's thread, which sets the timer's last activity.
        page.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared whether or not onUnlocked runs, so the page never keeps a finished idle
                // thread.
                page.screenSaverThread = null;
                // The constant comes first, so a null currentPageName simply fails the check.
                if (TalkPage.talkPageName.equals(BasePageActivity.currentPageName) && page.pageVisible) {
                    page.onUnlocked();
                }
            }
        });
    }
}
