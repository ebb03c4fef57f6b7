/*
 * Shows a group's member locations on a map, and lets the user pick a member from a search panel
 * to centre the map on them. Each onResume requests the group's member locations from the REST
 * API, bound to this activity, and each onPause unsubscribes that request. The search panel gets
 * copies of the members list. Choosing a member moves the camera to them and pops the panel off
 * the back stack.
 */
package com.misator.android.page;

import rx.android.app.AppObservable;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.misator.android.adapter.MemberLocationAdapter;
import com.misator.android.fragment.MemberLocationCallback;
import com.misator.android.fragment.RightPanelMemberLocationFragment;
import com.misator.android.item.MemberLocation;
import com.misator.android.network.ApiClients;
import com.misator.voicetalk.android.R;

import java.util.ArrayList;
import java.util.List;

public class MemberLocationPage extends BasePageActivity
        implements MemberLocationCallback {
    @Bind(R.id.toolbar_member_location_page)
    protected Toolbar toolbar;
    private String groupId;
    /**
     * Starts empty in onCreate, and is read when the search panel opens and when a member is
     * selected.
     */
    List<MemberLocation> members;
    protected RightPanelMemberLocationFragment panelFragment;
    /**
     * Stays null until the map fragment returns a map, and setupMap tries again on each call while
     * it is null.
     */
    GoogleMap map;
    MenuItem searchItem;
    /**
     * The current location request, replaced on every onResume and unsubscribed in onPause.
     */
    private rx.Subscription locationRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_member_location);
        ButterKnife.bind(this);

        members = new ArrayList<>();

        groupId = getIntent().getStringExtra("group_id");
        getIntent().getStringExtra("channel_name");

        onUpdate();
    }

    @Override
    protected final void onUpdate() {
        setSupportActionBar(toolbar);
        setupMap();
        // onUpdate is called from onCreate on the UI thread, so runOnUiThread runs this runnable
        // at once.
        runOnUiThread(new MoveToLastLocationRunnable(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_member_location_list, menu);
        searchItem = menu.findItem(R.id.action_search);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home menu
        if (id == android.R.id.home) {
            finish();
        }

        // Search menu
        if (id == R.id.action_search) {
            hideContentKeyboard();

            // A new panel is built on each search tap and kept in panelFragment, so a later panel
            // click can close it.
            panelFragment = new RightPanelMemberLocationFragment();
            MemberLocationAdapter adapter = new MemberLocationAdapter(this);
            List<MemberLocation> result = members;
            // Both are copies, so filtering the panel's list never changes members.
            adapter.locations = new ArrayList<>(result);
            adapter.allLocations = new ArrayList<>(result);
            adapter.notifyDataSetChanged();
            panelFragment.adapter = adapter;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            R.anim.transition_panel_enter, R.anim.transition_exit,
                            R.anim.transition_pop_enter, R.anim.transition_pop_exit
                    );
            // The panel replaces the whole content view and goes on the back stack, so Back or
            // closePanel pops it and brings the map back.
            transaction.replace(android.R.id.content, panelFragment)
                    .addToBackStack(null)
                    .commit();
        }

        // Returns true for every item, so the superclass never receives home or search.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setupMap runs again here in case no map was available during onCreate.
        setupMap();
        MemberLocation.RestAPI groupApi =
                ApiClients.createPlainService(MemberLocation.RestAPI.class);
        // Results go to MemberMarkersAction and errors go to FinishPageAction, and both get this
        // page.
        locationRequest = AppObservable.bindActivity(this, groupApi.getMemberLocation(groupId)).cache().subscribe(
                new MemberMarkersAction(this),
                new FinishPageAction(this)
        );
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The check skips a request that is still null before the first resume, and one that has
        // already finished.
        if (locationRequest != null && !locationRequest.isUnsubscribed())
            locationRequest.unsubscribe();
    }

    private void setupMap() {
        if (map == null) {
            // getMap can return null before the map is ready. In that case map stays null, so a
            // later call tries again.
            map = ((SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map_member_location)).getMap();
            if (map != null)
                map.setMyLocationEnabled(true);
        }
    }

    private boolean closePanel() {
        boolean searchPaneShown = false;

        // Close search panel
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            searchPaneShown = true;
        }

        return searchPaneShown;
    }

    @Override
    public final void onMemberLocationPanelClick() {
        if (panelFragment != null) {
            closePanel();
        }
    }

    @Override
    public final void onMemberSelected(Intent intent) {
        String memberId = intent.getStringExtra("member_id");
        // An intent without member_id leaves the panel open.
        if (memberId != null) {
            // Every member with a matching id moves the camera, so with duplicate ids the last
            // match wins. The panel closes whether or not any member matched.
            for (MemberLocation member : members) {
                if (member.memberId.equals(memberId)) {
                    double lat = member.location.lat;
                    double lng = member.location.lng;
                    LatLng location = new LatLng(lat, lng);
                    CameraPosition.Builder positionBuilder = CameraPosition.builder();
                    positionBuilder.target(location);
                    positionBuilder.zoom(15);
                    CameraPosition cameraPosition = positionBuilder.build();
                    CameraUpdate update = CameraUpdateFactory.newCameraPosition(cameraPosition);
                    map.moveCamera(update);
                }
            }
            closePanel();
        }
    }
}
