package com.misator.android;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.af;
import com.google.android.gms.common.api.at;
import com.google.android.gms.common.api.au;
import com.google.android.gms.common.api.aw;
import com.google.android.gms.common.api.ax;
import com.google.android.gms.common.api.ay;
import com.google.android.gms.common.internal.ar;
import com.google.android.gms.location.LocationRequest;
import com.valravio.library.util.NetworkUtil;

/**
 * Requests location updates through Play Services while the user is logged in and online.
 */
public final class LocationUpdater
    implements com.google.android.gms.common.api.l,
	       com.google.android.gms.common.api.n {

    /**
     * A single request shared by all instances; its intervals are changed in place when the
     * preference changes.
     */
    private static final LocationRequest locationRequest;

    private WtApp app;
    com.google.android.gms.common.api.j apiClient;
    private com.google.android.gms.location.g locationListener;
    private boolean isRequesting;

    static {
        // Defaults: 300000 ms, which is 5 minutes, as the interval and 9000 ms as the fastest
        // interval.
        LocationRequest request = LocationRequest.a().a(300000L)
            .b(9000L);
        request.b = 100;
        locationRequest = request;
    }

    public LocationUpdater(Context context) {
        app = (WtApp) WtApp.getInstance();
        locationListener = new LocationUpdateListener(this);
        isRequesting = false;
        com.google.android.gms.common.api.k builder =
            new com.google.android.gms.common.api.k(context);
	com.google.android.gms.common.api.c_2 api =
	    com.google.android.gms.location.i.a;
        builder.c.put(api, null);
        builder.a.addAll(api.c);
        builder.j.add(this);
        builder.k.add(this);
        ar.b(!builder.c.isEmpty(),
              "must call addApi() to add at least one API");
	com.google.android.gms.common.api.j apiClient;
	
        // Three ways to build the client: managed auto-connect, managed by a helper fragment, or a
        // plain client.
        if (builder.e >= 0) {
	    at manager = at
                .a(builder.d);
            apiClient = new af(
                builder.b.getApplicationContext(), builder.h, builder.a(),
		builder.i, builder.c, builder.j, builder.k, builder.e, -1);
	    int clientId = builder.e;
	    com.google.android.gms.common.api.n failedListener =
		builder.g;
	    ar.a(apiClient, "GoogleApiClient instance cannot be null");
            // Each client id may be registered only once, otherwise this throws.
            ar.a(manager.c.indexOfKey(clientId) < 0,
		 "Already managing a GoogleApiClient with id " + clientId);

            au clientEntry =
		new au(manager, clientId, apiClient, failedListener);
            manager.c.put(clientId, clientEntry);
	    
            if (manager.a && !manager.b) {
                apiClient.b();
	    }
	} else if (builder.f >= 0) {
	    aw helper = aw
                .a(builder.d);
            int clientId = builder.f;
	    ax entry;
            // An existing client under the same id is reused when the helper's activity has one.
            apiClient = (helper.getActivity() != null
                         && (entry = helper.a(clientId)) != null)
		? entry.a : null;
	    
            if (apiClient == null) {
                apiClient = new af(
		    builder.b.getApplicationContext(), builder.h, builder.a(),
		    builder.i, builder.c, builder.j, builder.k, -1, builder.f);
	    }

	    int managedId = builder.f;
	    com.google.android.gms.common.api.n failedListener =
		builder.g;
	    ar.a(apiClient, "GoogleApiClient instance cannot be null");
            ar.a(helper.a.indexOfKey(managedId) < 0,
		 "Already managing a GoogleApiClient with id " + managedId);

            ay newEntry =
		new ay(apiClient, failedListener, (byte) 0);
	    
            helper.a.put(managedId, newEntry);
	    
            if (helper.getActivity() != null) {
                LoaderManager.enableDebugLogging(false);
                helper.getLoaderManager().initLoader(managedId, null, helper);
            }
	} else {
	    apiClient = new af(
                builder.b, builder.h, builder.a(), builder.i, builder.c,
		builder.j, builder.k, -1, -1);
	}

        this.apiClient = apiClient;
    }

    public final void updateLocationRequest() {
        boolean canUpdateLocation = canUpdateLocation();
        long interval;
        boolean needsUpdate;
        long fastestInterval;

        // Intervals are changed only while connected; updates are removed first so the new values
        // are requested below.
        if (apiClient.d()) {
            // The preference is stored as a string, and a value that is not a number throws
            // NumberFormatException.
            interval = Long.valueOf(AppPrefs.getString(
				        "update_location_interval", "300000"));
            fastestInterval = 0;

            if (!AppPrefs.getBoolean("update_location", true)) {
                // With location updates disabled, requests are kept at a slow rate: every 15
                // minutes, and no faster than every 10 minutes.
                needsUpdate = true;
                interval = 900000L;
                fastestInterval = 600000L;
            } else if (interval != locationRequest.c) {
                needsUpdate = true;
                // For example, an interval of 300000 ms gives a fastest interval of 150000 ms.
                fastestInterval = interval / 2L;
            } else {
                needsUpdate = false;
            }

            if (needsUpdate) {
                com.google.android.gms.location.i.b.a(
	            apiClient, locationListener);
                locationRequest.a(interval).b(fastestInterval);
                isRequesting = false;
            }
        }

        // Updates are requested once per connection, tracked by isRequesting; if the client is not
        // connected, it connects, or it disconnects when updates are not allowed.
        if (canUpdateLocation && apiClient.d() && !isRequesting) {
            com.google.android.gms.location.i.b.a(
	        apiClient, locationRequest, locationListener);
            isRequesting = true;
        } else if (canUpdateLocation) {
            if (!apiClient.d() && !apiClient.e()) {
                apiClient.b();
            }
        } else {
            apiClient.c();
        }
    }

    @Override
    public final void a(Bundle bundle) {
        // Once connected, the pending request is applied.
        updateLocationRequest();
    }

    @Override
    public final void a(ConnectionResult result) {
        new StringBuilder("onConnectionFailed ").append(result.toString());
    }

    @Override
    public final void a(int cause) {
    }

    final boolean canUpdateLocation() {
        // Updates require both a pass key and an active connection.
        return app.getPassKey() != null && NetworkUtil.isNetworkAvailable();
    }
}
