/*
 * Centres the location picker map on a starting point and records that point as the selected
 * location. It takes the newest last-known fix across all location providers, then lets a latitude
 * passed in the launching intent override it. If there is neither, the map is left as it is.
 */
package com.misator.android.page;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

final class LocateRunnable implements Runnable {
    final SelectLocationPage page;

    LocateRunnable(SelectLocationPage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        LatLng latLng = null;
        LocationManager locationManager = (LocationManager) this.page.getSystemService(Context.LOCATION_SERVICE);
        long lastUpdateTime = 0;
        String fastestProvider = null;
        Location location = null;
        // Keeps the provider whose fix has the newest timestamp; if every provider has no fix, or
        // only fixes at time 0, fastestProvider stays null.
        for (String provider : locationManager.getAllProviders()) {
            location = locationManager.getLastKnownLocation(provider);
            if (location != null && location.getTime() > lastUpdateTime) {
                lastUpdateTime = location.getTime();
                fastestProvider = provider;
            }
        }
        if (fastestProvider != null) {
            // The winning provider is queried again because the loop variable holds the last
            // provider's fix, which may not be the newest.
            Location l = locationManager.getLastKnownLocation(fastestProvider);
            latLng = new LatLng(l.getLatitude(), l.getLongitude());
        }
        // A position passed in the intent takes precedence over the last known one
        if (this.page.getIntent().getDoubleExtra("lat", Double.MAX_VALUE) != Double.MAX_VALUE) {
            // Double.MAX_VALUE marks a missing lat extra; if only lat was passed, lng defaults to
            // 0.
            latLng = new LatLng(this.page.getIntent().getDoubleExtra("lat", 0.0d), this.page.getIntent().getDoubleExtra("lng", 0.0d));
        }
        if (latLng != null) {
            SelectLocationPage.updateLocation(this.page, latLng);
            CameraPosition.Builder builder = CameraPosition.builder();
            builder.target(latLng);
            // The camera uses a fixed zoom of 15.
            builder.zoom(15.0f);
            CameraPosition cameraPosition = builder.build();
            this.page.map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }
}
