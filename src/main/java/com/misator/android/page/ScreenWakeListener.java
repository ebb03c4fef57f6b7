package com.misator.android.page;

import android.view.WindowManager;

import com.misator.android.DimScreenListener;

/**
 * Dims the screen after the idle time, if the page is still in front and joined; a touch
 * restores the brightness.
 */
final class ScreenWakeListener implements DimScreenListener {
    final TalkPage page;

    ScreenWakeListener(TalkPage page) {
        this.page = page;
    }

    @Override
    public void onIdle() {
        // On the page's thread, which sets the timer's last activity.
        page.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared whether or not the screen dims, so the page drops the finished idle
                // thread.
                page.lockScreenThread = null;
                if (TalkPage.talkPageName.equals(BasePageActivity.currentPageName) && page.pageVisible) {
                    WindowManager.LayoutParams lp = page.getWindow().getAttributes();
                    // A window-level override in the 0 to 1 range; it changes this window only,
                    // not the system brightness.
                    lp.screenBrightness = 0.01f;
                    page.getWindow().setAttributes(lp);
                }
            }
        });
    }
}
