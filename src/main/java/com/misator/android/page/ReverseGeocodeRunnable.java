/*
 * Turns a map position into a one-line address for the location picker and stores it on the page.
 * It asks the platform Geocoder for at most one result and joins that address's lines with single
 * spaces. Any exception, including one from an empty result list, falls back to coordinates with
 * four decimals.
 */
package com.misator.android.page;

import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

final class ReverseGeocodeRunnable implements Runnable {
    final LatLng latLng;
    final SelectLocationPage page;

    ReverseGeocodeRunnable(SelectLocationPage page, LatLng latLng) {
        this.page = page;
        this.latLng = latLng;
    }

    @Override
    public final void run() {
        Geocoder geocoder = new Geocoder(this.page);
        try {
            Address address = (Address) geocoder.getFromLocation(this.latLng.latitude, this.latLng.longitude, 1).get(0);
            ArrayList<String> addr = new ArrayList<>();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addr.add(address.getAddressLine(i));
            }
            StringBuilder r = new StringBuilder();
            // The first line starts the string so there is no leading space; lines A and B become
            // "A B".
            r.append(addr.remove(0));
            Iterator<String> it = addr.iterator();
            while (it.hasNext()) {
                String line = it.next();
                r.append(" ");
                r.append(line);
            }
            this.page.address = r.toString();
        } catch (Exception e) {
            // No address available: fall back to the coordinates
            this.page.address = String.format(Locale.getDefault(), "lat/lng: (%.4f,%.4f)", new Object[]{Double.valueOf(this.latLng.latitude), Double.valueOf(this.latLng.longitude)});
        }
    }
}
