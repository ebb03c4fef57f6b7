/*
 * Stand-in for Google Play services maps (not served): keeps the markers and the camera and
 * shows them as plain text in place of a map.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    private final TextView view;
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera;
    private OnCameraChangeListener cameraListener;

    GoogleMap(TextView view) {
        this.view = view;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void clear() {
        markers.clear();
        show();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        show();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        show();
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    /**
     * Does nothing here; the real map shows a my-location layer.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        // Each call gives a fresh object whose setters do nothing, so zoom controls and the
        // location button never change, unlike the real map's settings.
        return new UiSettings();
    }

    private void show() {
        StringBuilder text = new StringBuilder();
        if (camera != null && camera.target != null) {
            text.append("Map at ").append(camera.target).append('\n');
        }
        for (Marker marker : markers) {
            text.append("* ").append(marker.getTitle() == null ? "" : marker.getTitle())
                    .append(' ').append(marker.getPosition()).append('\n');
        }
        view.setText(text);
    }
}
