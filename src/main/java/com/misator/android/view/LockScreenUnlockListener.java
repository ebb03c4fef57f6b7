/*
 * Callback interface with a single method, onUnlocked, which signals that the lock screen has been
 * unlocked.
 */
package com.misator.android.view;

public interface LockScreenUnlockListener {

    public void onUnlocked();
}
