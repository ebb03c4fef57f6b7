/*
 * Stand-in for Google Play services maps (not served): keeps the markers and the camera and
 * shows them as plain text in place of a map.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        view.setBackgroundColor(0xFFE8F5E9);
        view.setTextColor(0xFF1B5E20);
        view.setPadding(16, 16, 16, 16);
        map = new GoogleMap(view);
        return view;
    }

    /**
     * null until the fragment's view exists.
     */
    public GoogleMap getMap() {
        return map;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        if (map != null) {
            callback.onMapReady(map);
        } else {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // If there is still no view, the callback is dropped, where the library waits.
                    if (map != null) {
                        callback.onMapReady(map);
                    }
                }
            });
        }
    }
}
