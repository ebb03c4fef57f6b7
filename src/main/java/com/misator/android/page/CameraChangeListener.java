package com.misator.android.page;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Updates the selected location whenever the camera moves.
 */
final class CameraChangeListener implements com.google.android.gms.maps.e {
    final SelectLocationPage page;

    CameraChangeListener(SelectLocationPage page) {
        this.page = page;
    }

    @Override
    public final void a(CameraPosition cameraPosition) {
        SelectLocationPage.updateLocation(this.page, cameraPosition.b);
    }
}
