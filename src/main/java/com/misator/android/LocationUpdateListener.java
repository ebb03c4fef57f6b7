/*
 * Receives fused location fixes for LocationUpdater and records each fix locally. If updates are
 * no longer allowed, it shuts location down; otherwise, when "update_location" is on, it sends the
 * fix to the server.
 */
package com.misator.android;

import android.location.Location;

import com.google.android.gms.location.LocationListener;
import com.misator.android.item.LocationItem;

final class LocationUpdateListener implements LocationListener {
    final LocationUpdater owner;

    LocationUpdateListener(LocationUpdater owner) {
        this.owner = owner;
    }

    @Override
    public final void onLocationChanged(Location location) {
        LocationItem.setCurrentLocation(location.getLatitude(),
					location.getLongitude());

        if (!owner.canUpdateLocation()) {
            owner.apiClient.disconnect();
            // Cleared so that the next updateLocationRequest issues a new request after
            // reconnecting.
            owner.isRequesting = false;
        } else if (AppPrefs.getBoolean("update_location", true)) {
            LocationItem.updateLocationToServer();
        }
    }
}
