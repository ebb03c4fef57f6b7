/*
 * Stand-in for Google Play services maps (not served): keeps the markers and the camera and
 * shows them as plain text in place of a map.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
