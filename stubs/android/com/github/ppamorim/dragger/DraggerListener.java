/*
 * Stand-in for Dragger's listener (not served).
 */
package com.github.ppamorim.dragger;

public interface DraggerListener {
    void onProgress(double progress);

    void onDraggerFinished();
}
