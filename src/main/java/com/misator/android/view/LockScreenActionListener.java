/*
 * Callback interface for a lock screen action, with a single no-argument method, onAction.
 */
package com.misator.android.view;

public interface LockScreenActionListener {
    void onAction();
}
