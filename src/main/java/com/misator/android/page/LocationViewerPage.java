/*
 * Shows one location, given by the lat and lng extras, as a marker on a map, and can open it in an
 * external maps app. onCreate reads the coordinates before requesting the map asynchronously, so
 * they are set by the time onMapReady adds the marker and centres the camera. The layout's pin
 * view is hidden here.
 */
package com.misator.android.page;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.misator.voicetalk.android.R;

import java.util.Locale;

public class LocationViewerPage extends BasePageActivity
    implements OnMapReadyCallback  {

    /**
     * Missing extras default to 0, which puts the marker at latitude 0, longitude 0.
     */
    protected double latitude, longitude;
    protected static String pageTag = "LocationViewerPage";

    @Override public final void onMapReady(GoogleMap map) {
        map.setMyLocationEnabled(true);

        LatLng aroundHere = new LatLng(latitude, longitude);
        MarkerOptions marker = new MarkerOptions();
        marker.position(aroundHere);
        map.addMarker(marker);

        CameraPosition.Builder positionBuilder = CameraPosition.builder();
        positionBuilder.target(aroundHere);
        // This is the same zoom 15 as the z parameter in the geo URI built for the external maps
        // app.
        positionBuilder.zoom(15);
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(positionBuilder.build());

        // moveCamera jumps straight to the position, without animation.
        map.moveCamera(update);
    }

    @Override protected final void onUpdate() {
        setSupportActionBar(
                (Toolbar) findViewById(R.id.toolbar_location_viewer_page));

        // The layout's pin view is hidden, since this page marks the spot with a map marker
        // instead.
        findViewById(R.id.pin).setVisibility(View.GONE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = pageTag;
        setContentView(R.layout.page_location);
        latitude = getIntent().getDoubleExtra("lat", 0);
        longitude = getIntent().getDoubleExtra("lng", 0);
        onUpdate();

        FragmentManager fragmentManager = getSupportFragmentManager();

        SupportMapFragment mapFragment =
                (SupportMapFragment) fragmentManager.findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_location_viewer, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_maps) {
            // geo URIs need a dot as decimal separator
            Uri mapUri = Uri.parse(String.format(Locale.US,
                    "geo:%f,%f?z=15&q=%f,%f",
                    latitude, longitude, latitude, longitude));
            // %f prints six decimals. For example, latitude 1.5 and longitude 2.25 give
            // geo:1.500000,2.250000?z=15&q=1.500000,2.250000.
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapUri);
            try {
                startActivity(mapIntent);
            } catch(android.content.ActivityNotFoundException ex) {
                Toast.makeText(LocationViewerPage.this,
                        R.string.please_install_gmaps, Toast.LENGTH_LONG).show();
            }
        }

        if (id == android.R.id.home) {
            finish();
        }

        // Home closes the page, and both menu cases still reach the superclass.
        return super.onOptionsItemSelected(item);
    }
}
