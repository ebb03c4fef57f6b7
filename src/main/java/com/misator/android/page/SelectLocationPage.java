/*
 * Lets the user pick a point on a map and returns it to the caller. Once the map is ready, camera
 * moves go to CameraChangeListener and LocateRunnable runs on the UI thread. updateLocation keeps
 * the chosen point and starts a background reverse geocode. searchLocation moves the camera to the
 * first geocoded match. Confirming returns RESULT_OK with a title and the coordinates.
 */
package com.misator.android.page;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.misator.voicetalk.android.R;

import java.util.List;

/**
 * Picks a location: the map's centre pin, moved by the map or found by an address search, with
 * its address; confirm returns title, lat and lng.
 */
public class SelectLocationPage extends BasePageActivity implements OnMapReadyCallback {

    GoogleMap map;
    /**
     * volatile so that a value written on another thread, such as the one updateLocation starts,
     * is seen by the UI thread on confirm.
     */
    volatile String address;
    /**
     * Null until a point is chosen; until then confirm falls through to the default handling.
     */
    LatLng selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_location);
        onUpdate();
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    protected void onUpdate() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_location_viewer_page));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // map stays null until this callback, and searchLocation checks for that.
        map = googleMap;
        map.setOnCameraChangeListener(new CameraChangeListener(this));
        runOnUiThread(new LocateRunnable(this));
    }

    /**
     * Keeps the chosen point and looks its address up in the background.
     */
    static void updateLocation(SelectLocationPage page, LatLng latLng) {
        page.selected = latLng;
        // A new thread is started for each point, since Geocoder blocks while it looks the address
        // up.
        new Thread(new ReverseGeocodeRunnable(page, latLng)).start();
    }

    static void searchLocation(SelectLocationPage page, String query) {
        List<Address> found = null;
        try {
            // Asks for at most one match; any failure, such as no network, is treated as no
            // result.
            found = new Geocoder(page).getFromLocationName(query, 1);
        } catch (Exception ignored) {
        }
        // A search made before onMapReady also reports an empty result, because map is still null.
        if (found == null || found.isEmpty() || page.map == null) {
            Toast.makeText(page, R.string.empty_result, Toast.LENGTH_SHORT).show();
            return;
        }
        LatLng latLng = new LatLng(found.get(0).getLatitude(), found.get(0).getLongitude());
        // moveCamera jumps without animation, to zoom 15 centred on the match.
        page.map.moveCamera(CameraUpdateFactory.newCameraPosition(
                CameraPosition.builder().target(latLng).zoom(15f).build()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select_location, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new LocationQueryListener(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_confirm && selected != null) {
            Intent result = new Intent();
            // With no address yet, the title is the LatLng's own text, such as "lat/lng:
            // (1.5,2.5)".
            result.putExtra("title", address != null ? address : selected.toString());
            result.putExtra("lat", selected.latitude);
            result.putExtra("lng", selected.longitude);
            setResult(RESULT_OK, result);
            finish();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
