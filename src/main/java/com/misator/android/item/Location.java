/*
 * Plain latitude and longitude pair, as nested inside a MemberLocation reply.
 */
package com.misator.android.item;

public class Location {
    public double lat;

    public double lng;
}
