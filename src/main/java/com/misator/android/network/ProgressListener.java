/*
 * Receives the cumulative bytes written so far and the total size.
 */
package com.misator.android.network;

public interface ProgressListener {
    void transferred(long num, long total);
}
