/*
 * Receives the list of member locations from an Rx stream, stores it on the page and redraws the
 * map with one default-style marker per member. Each marker is titled with the member's name and
 * uses the member's time text as its snippet.
 */
package com.misator.android.page;


import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.misator.android.item.MemberLocation;

import java.util.Iterator;
import java.util.List;

final class MemberMarkersAction implements rx.functions.Action1 {
    final MemberLocationPage page;

    MemberMarkersAction(MemberLocationPage page) {
        this.page = page;
    }

    @Override
    public final void call(Object result) {
        List members = (List) result;
        this.page.members = members;
        // Remove the previous markers before adding the new ones
        this.page.map.clear();
        // One default icon is shared by every marker.
        BitmapDescriptor icon = BitmapDescriptorFactory.defaultMarker();
        Iterator it = members.iterator();
        // The loop returns once the iterator is exhausted, so an empty list leaves the map
        // cleared.
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            MemberLocation member = (MemberLocation) it.next();
            LatLng position = new LatLng(member.location.lat, member.location.lng);
            MarkerOptions marker = new MarkerOptions();
            marker.position(position).title(member.memberName).snippet(member.getTimeAsText()).icon(icon);
            this.page.map.addMarker(marker);
        }
    }
}
