/*
 * Describes a group with its member and unread counts, plus Retrofit calls that list groups by a
 * numeric type and list a group's members as Member objects. getChannelId links a group to its
 * chat channel using the prefix scheme that Channel parses.
 */
package com.misator.android.item;

import rx.Observable;

import java.io.Serializable;
import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public class Group implements Serializable {

    public static final int TYPE_UN_JOIN = 0;

    public static final int TYPE_JOIN = 1;

    public String id;

    public String name;

    public String imageUrl;

    public int memberCount;

    public int unreadCount;

    public long lastMsgTime;

    public boolean isBroadcast = false;

    public String getChannelId() {
        // Id "12" becomes "wtt_g12", which Channel.isGroupChannel accepts and Channel.getEntityId
        // turns back into "12".
        return "wtt_g" + id;
    }

    @Override
    public String toString() {
        return new StringBuilder("Group{")
            .append("id='")
            .append(id)
            .append('\'')
            .append(", name='")
            .append(name)
            .append('\'')
            .append(", imageUrl='")
            .append(imageUrl)
            .append('\'')
            .append(", memberCount=")
            .append(memberCount)
            .append(", unreadCount=")
            .append(unreadCount)
            .append(", lastMsgTime=")
            .append(lastMsgTime)
            .append(", isBroadcast=")
            .append(isBroadcast)
            .append('}')
            .toString();
    }

    public static interface RestAPI {
        /**
         * Both overloads hit the same endpoint. One returns an Observable; the other reports through a
         * Retrofit Callback.
         */
        @GET("/v1/wtt/groups")
        Observable<List<Group>> getWttGroups(@Query("type") int type);

        @GET("/v1/wtt/groups")
        void getWttGroups(@Query("type") int type, Callback<List<Group>> callback);

        /**
         * Returns full Member objects for the group's roster.
         */
        @GET("/v1/wtt/groups/{id}/members")
        Observable<List<Member>> getMembers(@Path("id") String id);
    }
}
