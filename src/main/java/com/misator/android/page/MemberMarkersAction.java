package com.misator.android.page;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.misator.android.item.MemberLocation;

import java.util.Iterator;
import java.util.List;

/**
 * Replaces all map markers with one per member in the received list.
 */
final class MemberMarkersAction implements rx.functions.Action1 {
    final MemberLocationPage page;

    MemberMarkersAction(MemberLocationPage page) {
        this.page = page;
    }

    @Override
    public final void call(Object obj) {
        List members = (List) obj;
        // Kept on the page so later code sees the latest member list.
        this.page.members = members;
        com.google.android.gms.maps.c_2 map = this.page.map;
        // Remove the previous markers before adding the new ones
        try {
            map.a.e();
        } catch (RemoteException e) {
            // The remote map call failure is rethrown unchecked because call cannot throw checked
            // exceptions.
            throw new com.google.android.gms.maps.model.e(e);
        }
        // One icon object is shared by every marker.
        com.google.android.gms.maps.model.a_2 icon = com.google.android.gms.maps.model.b_2.a();
        Iterator it = members.iterator();
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            MemberLocation member = (MemberLocation) it.next();
            LatLng position = new LatLng(member.location.lat, member.location.lng);
            MarkerOptions marker = new MarkerOptions();
            marker.b = position;
            marker.c = member.memberName;
            // The snippet shows the member's time as text.
            marker.d = member.getTimeAsText();
            marker.e = icon;
            this.page.map.a(marker);
        }
    }
}
