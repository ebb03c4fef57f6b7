/*
 * Sends every camera move on the location picker map to the page, so the selected location follows
 * the new centre of the map.
 */
package com.misator.android.page;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

final class CameraChangeListener implements GoogleMap.OnCameraChangeListener {
    final SelectLocationPage page;

    CameraChangeListener(SelectLocationPage page) {
        this.page = page;
    }

    @Override
    public final void onCameraChange(CameraPosition cameraPosition) {
        SelectLocationPage.updateLocation(this.page, cameraPosition.target);
    }
}
