/*
 * Holds the member's server-side settings, here a single receiveFreecall flag, with calls that
 * read them and change one setting by key.
 */
package com.misator.android.item;

import rx.Observable;

import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

public class MemberConfigs {
    public boolean receiveFreecall;

    @Override
    public String toString() {
        return new StringBuilder("MemberConfigs{")
                .append("receiveFreecall")
                .append("=")
                .append(receiveFreecall)
                .append('}')
                .toString();
    }

    public static interface RestAPI {
        @GET("/v1/me/configs")
        Observable<MemberConfigs> getConfigs();

        @GET("/v1/me/configs")
        void getConfigs(Callback<MemberConfigs> callback);

        /**
         * Each update sends one key and its value as form fields, the value always passed as a
         * string.
         */
        @FormUrlEncoded
        @POST("/v1/me/configs")
        void setConfig(@Field("key") String key, @Field("value") String value,
                       Callback<JsonObject> callback);
    }
}
