/*
 * Moves the member location map to the newest last-known device position at zoom 15, choosing
 * among all location providers by fix time. If no provider has a fix with a positive time, the
 * camera does not move. Only the camera changes; markers and page fields are left alone.
 */
package com.misator.android.page;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

final class MoveToLastLocationRunnable implements Runnable {
    final MemberLocationPage page;

    MoveToLastLocationRunnable(MemberLocationPage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        LocationManager locationManager = (LocationManager) this.page.getSystemService(Context.LOCATION_SERVICE);
        long lastUpdateTime = 0;
        String fastestProvider = null;
        for (String provider : locationManager.getAllProviders()) {
            Location l = locationManager.getLastKnownLocation(provider);
            // The strict comparison keeps the earlier provider on a tie: if gps and network both
            // report time 1000, whichever comes first in the list wins.
            if (l != null && l.getTime() > lastUpdateTime) {
                lastUpdateTime = l.getTime();
                fastestProvider = provider;
            }
        }
        if (fastestProvider != null) {
            Location location = locationManager.getLastKnownLocation(fastestProvider);
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            CameraPosition.Builder builder = CameraPosition.builder();
            builder.target(latLng);
            builder.zoom(15.0f);
            CameraPosition cameraPosition = builder.build();
            this.page.map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }
}
