/*
 * Describes a chat channel as sent by the server, with static helpers that classify and unwrap
 * channel id strings, and the Retrofit calls for a channel's messages and for joining it. Channel
 * ids carry a prefix naming the kind of entity: Group and Member build theirs as "wtt_g" or
 * "wtt_m" plus the entity id, which isGroupChannel, isMemberChannel and getEntityId recognise and
 * strip.
 */
package com.misator.android.item;

import com.google.gson.JsonObject;
import com.misator.android.image.ThumbnailLoader;
import com.misator.android.message.Message;
import com.misator.android.message.MessageSend;
import com.misator.android.message.MessageSend.MessageSendResult;
import com.misator.voicetalk.android.R;

import rx.Observable;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public class Channel {
    public static final int TYPE_MEMBER = 201;

    public static final int TYPE_UN_JOIN_GROUP = 0;

    public static final int TYPE_JOIN_GROUP = 1;

    public String id;

    public String image;

    public int type;

    public String name;

    public int memberCount;

    public int unreadCount;

    public long lastMsgTime;

    /**
     * These defaults hold for any instance built through the implicit no-argument constructor:
     * notifications on, not broadcast, not followed.
     */
    public boolean notification = true;

    public boolean isBroadcast = false;

    public boolean isFollow = false;

    /**
     * matches() must cover the whole string, and the optional second t accepts both "wt_g" and
     * "wtt_g"; "wtt_g12" passes, "xwtt_g12" does not, and a null id throws.
     */
    public static boolean isGroupChannel(String channelId) {
        return channelId.matches("wtt?_g.*");
    }

    public static boolean isMemberChannel(String channelId) {
        return channelId.matches("wtt?_m.*");
    }

    /**
     * Removes every prefix match anywhere in the string, not only at the start: "wtt_g12" gives
     * "12", and an id with no prefix comes back unchanged.
     */
    public static String getEntityId(String channelId) {
        return channelId.replaceAll("wtt?_[gm]", "");
    }

    public String getThumbnailUrl() {
        return ThumbnailLoader.buildUrlForResource(image, R.dimen.image_channel);
    }

    @Override
    public String toString() {
        return new StringBuilder("Channel{")
                .append("id='")
                .append(id)
                .append('\'')
                .append(", image='")
                .append(image)
                .append('\'')
                .append(", type=")
                .append(type)
                .append(", name='")
                .append(name)
                .append('\'')
                .append(", memberCount=")
                .append(memberCount)
                .append(", unreadCount=")
                .append(unreadCount)
                .append(", lastMsgTime=")
                .append(lastMsgTime)
                .append(", notification=")
                .append(notification)
                .append(", isBroadcast=")
                .append(isBroadcast)
                .append(", isFollow=")
                .append(isFollow)
                .append('}')
                .toString();
    }

    public static interface RestAPI {
        /**
         * The path already carries new=true, so Retrofit appends before as a second query
         * parameter.
         */
        @GET("/v1/channels/{id}/messages?new=true")
        void getMessages(@Path("id") String id, @Query("before") long timestamp,
                         Callback<List<Message>> callback);

        /**
         * Same endpoint as getMessage but synchronous: it blocks the calling thread, and a failed
         * request is thrown as an error rather than returned.
         */
        @GET("/v1/channels/{id}/messages/{msg_id}")
        JsonObject isMessageExists(@Path("id") String id, @Path("msg_id") String msgId);

        @GET("/v1/channels/{id}/messages/{msg_id}")
        Observable<Message> getMessage(@Path("id") String id, @Path("msg_id") String msgId);

        @DELETE("/v1/channels/{id}/messages/{msg_id}")
        void deleteMessage(@Path("id") String channelId, @Path("msg_id") String msgId,
                           Callback<JsonObject> callback);

        @POST("/v1/channels/{id}/messages/{msg_id}/got")
        void gotMessage(@Path("id") String channelId, @Path("msg_id") String msgId,
                        Callback<JsonObject> callback);

        @POST("/v1/channels/{id}/join")
        void join(@Path("id") String id, Callback<JoinChannelResult> callback);

        /**
         * Also synchronous, so it blocks until the server returns the send result.
         */
        @POST("/v1/channels/{id}/messages")
        MessageSendResult postMessage(@Path("id") String id, @Body MessageSend messages);

        @POST("/v1/channels/{id}/messages/read")
        void read(@Path("id") String id, Callback<JsonObject> callback);

    }

    /**
     * Reply body of join, holding the permission flags granted for the channel.
     */
    public static class JoinChannelResult {
        public Permission permission;
    }

    public static class Permission {
        public boolean delete;

        public boolean memberLocation;

        public boolean readOnly;
    }
}
