/*
 * Keeps the device's latest position in static fields shared by all callers, mirrors it into
 * AppPrefs and reports it to the server. setCurrentLocation records a position; getCurrentLocation
 * returns it while fresh, else the saved copy while that is recent, else an empty item;
 * updateLocationToServer posts only when a position was found.
 */
package com.misator.android.item;

import com.google.gson.JsonObject;
import com.misator.android.AppPrefs;
import com.misator.android.network.ApiClients;
import com.misator.android.network.VoidCallback;
import com.misator.android.packet.Packet;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PartMap;
import retrofit.mime.TypedOutput;
import retrofit.mime.TypedString;

public class LocationItem extends Packet {

    private static final long serialVersionUID = -1691742585329574509L;

    /**
     * Milliseconds, since it is compared with currentTimeMillis: 9 * 1000 * 1000 = 9,000,000 ms,
     * or 150 minutes. It is not final and can be reassigned at runtime.
     */
    public static long LOCATION_TIMEOUT = 9 * 1000 * 1000L;

    /**
     * Double.MAX_VALUE means no position yet, matching what getLat and getLng return for an empty
     * item.
     */
    protected static double currentLat = Double.MAX_VALUE;

    protected static double currentLng = Double.MAX_VALUE;

    /**
     * Long.MIN_VALUE keeps the in-memory position stale until the first update; adding the timeout
     * stays far below zero without overflowing.
     */
    protected static long lastUpdate = Long.MIN_VALUE;

    protected LocationItem() {
    }

    public double getLat() {
        return optDouble("lat", Double.MAX_VALUE);
    }

    public double getLng() {
        return optDouble("lng", Double.MAX_VALUE);
    }

    public void setLatLng(double lat, double lng) {
        put("lng", lng);
        put("lat", lat);
    }

    public static LocationItem getCurrentLocation() {
        LocationItem item = new LocationItem();
        boolean hasLocation = currentLat != Double.MAX_VALUE && currentLng != Double.MAX_VALUE;
        boolean valid = lastUpdate + LOCATION_TIMEOUT >= System.currentTimeMillis();
        if (hasLocation && valid) {
            item.setLatLng(currentLat, currentLng);
        } else {
            // Fall back to the stored location while it is younger than twice the timeout
            String lastLocationJson = AppPrefs.getString("last_location", null);
            if (lastLocationJson != null) {
                try {
                    Packet lastLocation = new Packet(lastLocationJson);
                    // Twice the timeout is 18,000,000 ms, five hours; a missing field or
                    // unreadable string throws into the catch below and the item stays empty.
                    if (lastLocation.getLong("time") + 2 * LOCATION_TIMEOUT
                            >= System.currentTimeMillis()) {
                        item.setLatLng(lastLocation.getDouble("lat"), lastLocation.getDouble("lng"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return item;
    }

    public static void setCurrentLocation(double lat, double lng) {
        currentLat = lat;
        currentLng = lng;
        lastUpdate = System.currentTimeMillis();

        Packet lastLocation = new Packet();
        lastLocation.put("lat", currentLat);
        lastLocation.put("lng", currentLng);
        lastLocation.put("time", lastUpdate);
        // The saved copy lets getCurrentLocation recover a position after the static fields reset,
        // as they do in a new process.
        AppPrefs.saveString("last_location", lastLocation.toString());
    }

    /**
     * With no usable fix, nothing is sent.
     */
    public static void updateLocationToServer() {
        LocationItem currentLocation = getCurrentLocation();
        // Checking lat alone is enough because setLatLng writes both coordinates together.
        if (currentLocation.getLat() == Double.MAX_VALUE) {
            return;
        }
        Map<String, TypedOutput> updateMap = new HashMap<>();
        updateMap.put("lat", new TypedString(String.valueOf(currentLocation.getLat())));
        updateMap.put("lng", new TypedString(String.valueOf(currentLocation.getLng())));
        updateLocation(updateMap);
    }

    private static void updateLocation(Map<String, TypedOutput> updateMap) {
        ApiClients.createPlainService(RestAPI.class)
                .postUpdateLocation(updateMap, new VoidCallback());
    }

    public static interface RestAPI {

        @Multipart
        @POST("/v1/me/update_location")
        void postUpdateLocation(@PartMap Map<String, TypedOutput> partMap,
                                Callback<JsonObject> callback);
    }
}
