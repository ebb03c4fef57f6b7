/*
 * Same idle watch as DimScreenHandler but with a 60000 ms timeout. It polls every 5 s and calls
 * onIdle once, when activity is older than a minute or the talk page is left.
 */
package com.misator.android;

import com.valravio.library.util.AppUtil;
import com.misator.android.page.BasePageActivity;
import com.misator.android.page.TalkPage;

public final class LockScreenHandler extends Thread {
    public static String threadName = "LockScreenHandler";
    public static long idleTimeout = 60000;
    public LockScreenListener listener;
    public long lastActivity = System.currentTimeMillis();

    public LockScreenHandler() {
	setName(threadName);
    }

    @Override
    public final void run() {
	
        while (lastActivity >= System.currentTimeMillis() - idleTimeout
	       && BasePageActivity.currentPageName.equals(TalkPage.talkPageName)) {
            AppUtil.sleepSeconds(5.0, null);
        }

        // Also reached on leaving the talk page, not only after idling.
        if (listener != null) {
            listener.onIdle();
        }
    }
}
