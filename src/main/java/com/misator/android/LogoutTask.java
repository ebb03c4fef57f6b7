package com.misator.android;

import com.valravio.core.AppCore;

/**
 * Logs the app out: the socket connected without a pass key.
 */
final class LogoutTask implements Runnable {
    /**
     * The logout happens only when run() is called, not when the task is built.
     */
    final AppCore app;

    LogoutTask(AppCore app) {
        this.app = app;
    }

    @Override
    public void run() {
        app.logout();
    }
}
