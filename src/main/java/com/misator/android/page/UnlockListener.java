package com.misator.android.page;

import com.misator.android.view.LockScreenActionListener;

/**
 * The lock screen was dragged away: remove it and start the idle timer again.
 */
final class UnlockListener implements LockScreenActionListener {
    final TalkPage page;

    UnlockListener(TalkPage page) {
        this.page = page;
    }

    @Override
    public void onAction() {
        page.lockScreenHolder.removeAllViews();
        // The idle timer counts again from the moment of unlock.
        page.resetScreenSaverTimer();
    }
}
