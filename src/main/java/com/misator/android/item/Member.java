/*
 * Describes a member profile, stored through ORMLite and fetched from the members endpoints, and
 * resolves any member's image URL from an id alone. Lookups go through a static in-memory map,
 * then AppPrefs, then a background profile request whose success fills both caches via
 * updateImageIdToCache, so later lookups hit the map. Members also derive their chat channel id,
 * which Channel recognises by its prefix.
 */
package com.misator.android.item;

import rx.Observable;

import com.google.gson.JsonObject;
import com.j256.ormlite.field.DatabaseField;
import com.misator.android.AppPrefs;
import com.misator.android.image.ThumbnailLoader;
import com.misator.android.network.ApiClients;
import com.misator.android.network.ErrorCallback;
import com.misator.voicetalk.android.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public class Member implements Serializable {

    public static final String DEFAULT_IMAGE_URL
        = "http://admin.chatserver.example/file.php?file=dc7ea96c5808dfcc6b72fc87179f24c3";

    /**
     * Shared by every lookup for the life of the process; getImageUrl and updateImageIdToCache add
     * entries and nothing here removes them.
     */
    private static final HashMap<String, String> userImageIdMap = new HashMap<>();

    public @DatabaseField(canBeNull = false, id = true)
    String id;

    public @DatabaseField(columnName = "image")
    String imageUrl;

    public @DatabaseField
    String name;

    public @DatabaseField
    String position;

    public @DatabaseField
    String telNo;

    public @DatabaseField
    long lastInteractiveTime = 0;

    /**
     * Has no DatabaseField, so online status is not stored with the row.
     */
    public boolean online;

    public static String getThumbnailUrl(String memberId, int maxSize) {
        return ThumbnailLoader.buildUrlForResource(getImageUrl(memberId), maxSize);
    }

    public static String getImageUrl(String memberId) {
        String url = DEFAULT_IMAGE_URL;
        // The map is checked first, then AppPrefs, whose hit is copied into the map so the next
        // call skips the preference read.
        if (userImageIdMap.get(memberId) != null) {
            url = userImageIdMap.get(memberId);
        } else if (AppPrefs.getString(getImageCacheKey(memberId), null) != null) {
            url = AppPrefs.getString(getImageCacheKey(memberId), null);

            userImageIdMap.put(memberId, url);
        } else {
            // Not cached yet: fetch the profile in the background and use the default image meanwhile
            ApiClients.createPlainService(RestAPI.class)
                .getProfile(memberId, new ErrorCallback<Member>() {
                    @Override
                    public void success(Member member, Response response) {
                        member.updateImageIdToCache();
                    }
                });
        }
        return url;
    }

    public static String getChannelId(String memberId) {
        // Id "7" gives "wtt_m7", which Channel.isMemberChannel accepts.
        return "wtt_m" + memberId;
    }

    protected static String getImageCacheKey(String memberId) {
        // Id "7" gives the preference key "member_7_image".
        return "member_" + memberId + "_image";
    }

    public String getThumbnailUrl() {
        return ThumbnailLoader.buildUrlForResource(imageUrl, R.dimen.item_thumbnail);
    }

    /**
     * Unlike the no-argument form, this passes the value to buildUrlForDp instead of
     * buildUrlForResource.
     */
    public String getThumbnailUrl(int dimenResource) {
        return ThumbnailLoader.buildUrlForDp(imageUrl, dimenResource);
    }

    public String getChannelId() {
        return getChannelId(id);
    }

    protected String getImageCacheKey() {
        return getImageCacheKey(id);
    }

    /**
     * Writes the same URL to the memory map and to AppPrefs, so both tiers of getImageUrl return
     * it from then on.
     */
    public void updateImageIdToCache() {
        userImageIdMap.put(id, imageUrl);
        AppPrefs.saveString(getImageCacheKey(), imageUrl);
    }

    @Override
    public String toString() {
        return new StringBuilder("Member{")
            .append("id='")
            .append(id)
            .append('\'')
            .append(", imageUrl='")
            .append(imageUrl)
            .append('\'')
            .append(", name='")
            .append(name)
            .append('\'')
            .append(", position='")
            .append(position)
            .append('\'')
            .append(", telNo='")
            .append(telNo)
            .append('\'')
            .append(", lastInteractiveTime=")
            .append(lastInteractiveTime)
            .append(", online=")
            .append(online)
            .append('}')
            .toString();
    }

    public static interface RestAPI {
        @GET("/v1/members")
        Observable<List<Member>> getMembers();

        @GET("/v1/members/{id}")
        Observable<Member> getProfile(@Path("id") String memberId);

        @GET("/v1/members/{id}")
        void getProfile(@Path("id") String memberId, Callback<Member> callback);

        /**
         * Sends the message as a form-encoded field against the target user id.
         */
        @FormUrlEncoded
        @POST("/v1/users/{target}/report")
        Observable<JsonObject> report(@Path("target") String targetId,
                      @Field("message") String message);
    }
}
