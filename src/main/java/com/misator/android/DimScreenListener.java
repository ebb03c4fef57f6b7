/*
 * Callback that DimScreenHandler runs once, on its own background thread, as it finishes.
 */
package com.misator.android;

public interface DimScreenListener {
    void onIdle();
}
