/*
 * Manages fused location updates over a Google API client, with updateLocationRequest as the
 * single entry point. That method retunes the shared request from preferences, then requests
 * updates, connects or disconnects, depending on canUpdateLocation. A connect it starts comes back
 * through onConnected, which runs it again to place the request. isRequesting is shared with
 * LocationUpdateListener, which disconnects and clears the flag when updates stop being allowed.
 */
package com.misator.android;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.valravio.library.util.NetworkUtil;

public final class LocationUpdater
    implements GoogleApiClient.ConnectionCallbacks,
	       GoogleApiClient.OnConnectionFailedListener {

    /**
     * Static, so its interval settings are shared by every instance and carry over to a new
     * LocationUpdater.
     */
    private static final LocationRequest locationRequest;

    private WtApp app;
    GoogleApiClient apiClient;
    private LocationListener locationListener;
    boolean isRequesting;

    static {
        // Starts at a 300000 ms interval with a 9000 ms fastest interval; after any retune, the
        // fastest value is derived instead.
        locationRequest = LocationRequest.create().setInterval(300000L).setFastestInterval(9000L)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    public LocationUpdater(Context context) {
        app = (WtApp) WtApp.getInstance();
        locationListener = new LocationUpdateListener(this);
        isRequesting = false;
        apiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this).build();
    }

    public final void updateLocationRequest() {
        boolean canUpdateLocation = canUpdateLocation();
        long interval;
        boolean needsUpdate;
        long fastestInterval;

        if (apiClient.isConnected()) {
            // Long.valueOf throws NumberFormatException if the stored string is not a number.
            interval = Long.valueOf(AppPrefs.getString(
				        "update_location_interval", "300000"));
            fastestInterval = 0;

            // With reporting off, the retune runs on every call, so the request is removed and,
            // when allowed, placed again each time at 900000 and 600000 ms.
            if (!AppPrefs.getBoolean("update_location", true)) {
                needsUpdate = true;
                interval = 900000L;
                fastestInterval = 600000L;
            } else if (interval != locationRequest.getInterval()) {
                needsUpdate = true;
                // Example: a pref of "600000" against a current 300000 gives a fastest interval of
                // 300000; coming back from the off state with "300000" gives 150000.
                fastestInterval = interval / 2L;
            } else {
                needsUpdate = false;
            }

            if (needsUpdate) {
                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, locationListener);
                locationRequest.setInterval(interval).setFastestInterval(fastestInterval);
                // Cleared so that the block below sends the changed request.
                isRequesting = false;
            }
        }

        if (canUpdateLocation && apiClient.isConnected() && !isRequesting) {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, locationListener);
            isRequesting = true;
        } else if (canUpdateLocation) {
            // Once connected, onConnected calls back into this method.
            if (!apiClient.isConnected() && !apiClient.isConnecting()) {
                apiClient.connect();
            }
        } else {
            // Disconnecting drops the request, so it is made again on the next connection.
            apiClient.disconnect();
            isRequesting = false;
        }
    }

    @Override
    public final void onConnected(Bundle bundle) {
        updateLocationRequest();
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }

    final boolean canUpdateLocation() {
        return app.getPassKey() != null && NetworkUtil.isNetworkAvailable();
    }
}
