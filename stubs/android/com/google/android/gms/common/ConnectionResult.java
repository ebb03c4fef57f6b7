/*
 * Stand-in for Google Play services location (not served): the fused location API hands on to
 * android.location.LocationManager.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    private final String reason;

    public ConnectionResult(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "ConnectionResult{" + reason + "}";
    }
}
