/*
 * Callback that LockScreenHandler runs once, on its own thread, as it finishes.
 */
package com.misator.android;

public interface LockScreenListener {
    void onIdle();
}
