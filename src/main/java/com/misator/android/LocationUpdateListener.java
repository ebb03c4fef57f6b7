package com.misator.android;

import android.location.Location;

import com.misator.android.item.LocationItem;

/**
 * Stores each fix locally, and sends it to the server only when updates are enabled.
 */
final class LocationUpdateListener implements com.google.android.gms.location.g {
    final LocationUpdater owner;

    LocationUpdateListener(LocationUpdater owner) {
        this.owner = owner;
    }

    @Override
    public final void a(Location location) {
        LocationItem.setCurrentLocation(location.getLatitude(),
					location.getLongitude());

        if (!owner.canUpdateLocation()) {
            // The client disconnects as soon as updates are no longer allowed.
            owner.apiClient.c();
        } else if (AppPrefs.getBoolean("update_location", true)) {
            LocationItem.updateLocationToServer();
        }
    }
}
