/*
 * Describes where a group member was last reported, from the group's member_location endpoint, and
 * formats the report time as text.
 */
package com.misator.android.item;

import rx.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.http.GET;
import retrofit.http.Path;

public class MemberLocation {
    /**
     * Shared formatter in the default locale; time is read as epoch milliseconds by new
     * Date(time).
     */
    private static final SimpleDateFormat FULL_FORMAT
        = new SimpleDateFormat("d MMM yyyy, H:mm", Locale.getDefault());

    public String memberId;

    public String memberName;

    public long time;

    public Location location;

    public static interface RestAPI {
        @GET("/v1/wtt/groups/{id}/member_location")
        Observable<List<MemberLocation>> getMemberLocation(@Path("id") String id);
    }

    public String getTimeAsText() {
        return FULL_FORMAT.format(new Date(time));
    }
}
