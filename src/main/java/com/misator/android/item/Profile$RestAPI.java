package com.misator.android.item;

import rx.Observable;

import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

/**
 * Retrofit profile endpoints. The c_2 return types are called directly, while the Callback
 * overloads run asynchronously.
 */
public interface Profile$RestAPI {
    @GET("/v1/me/profile")
    Observable<Profile> getMyProfile();

    @GET("/v1/me/profile")
    void getMyProfile(Callback<Profile> cb);

    @POST("/v1/me/profile")
    Observable<Profile> postUpdateProfile(@Body Profile$ProfileUpdate profileUpdate);

    /**
     * Form-encoded, so both passwords travel as form fields rather than JSON.
     */
    @POST("/v1/me/change_password")
    @FormUrlEncoded
    void changePassword(@Field("current_password") String currentPassword,
                        @Field("new_password") String newPassword,
                        Callback<JsonObject> cb);

    /**
     * Same path as getMyProfile, but the query flag asks the server to fill
     * Profile.editableFields.
     */
    @GET("/v1/me/profile?with_editable_fields=true")
    Observable<Profile> getMyProfileWithEditableFields();

    /**
     * Multipart upload whose single part is named "file".
     */
    @Multipart
    @POST("/v1/me/screenshot")
    void postScreenshot(@Part("file") TypedFile file, Callback<Object> cb);
}
