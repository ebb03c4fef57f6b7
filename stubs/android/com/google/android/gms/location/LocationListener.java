/*
 * Stand-in for Google Play services location (not served): the fused location API hands on to
 * android.location.LocationManager.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
