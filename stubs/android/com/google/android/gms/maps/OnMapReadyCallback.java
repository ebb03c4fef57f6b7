/*
 * Stand-in for Google Play services maps (not served): keeps the markers and the camera and
 * shows them as plain text in place of a map.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
