/*
 * Models the current user's profile (/v1/me) as Gson-mapped data and declares the Retrofit calls
 * that read and change it. Profile responses are deserialized into Profile, whose EditableFields
 * part says for each field whether it may be changed. Edits go out as a ProfileUpdate request
 * body. Password change is form-encoded and screenshot upload is multipart, and both report
 * through callbacks.
 */
package com.misator.android.item;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;
import rx.Observable;

public class Profile {
    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("title_name")
    public String titleName;

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    @SerializedName("position")
    public String position;

    @SerializedName("image_url")
    public String imageUrl;

    @SerializedName("tel_no")
    public String telNo;

    @SerializedName("email")
    public String email;

    @Override
    public String toString() {
        // Prints every field, including the nested editableFields through its own toString, which
        // shows as null when the response carried none.
        return "Profile{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", titleName='" + titleName + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", position='" + position + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", telNo='" + telNo + '\'' +
                ", email='" + email + '\'' +
                ", editableFields=" + editableFields +
                '}';
    }

    /**
     * Populated only when the response includes editable_fields; getMyProfileWithEditableFields is
     * the call that asks for it.
     */
    @SerializedName("editable_fields")
    public EditableFields editableFields;

    /**
     * Flags telling which profile fields the user may change; a key missing from the JSON leaves
     * its flag false. Its six keys match those ProfileUpdate sends, and name and email have no
     * flag.
     */
    public static class EditableFields {
        @SerializedName("title_name")
        public boolean titleName;
        @SerializedName("first_name")
        public boolean firstName;
        @SerializedName("last_name")
        public boolean lastName;
        @SerializedName("position")
        public boolean position;
        @SerializedName("image")
        public boolean image;
        @SerializedName("tel_no")
        public boolean telNo;

        @Override
        public String toString() {
            return "EditableFields{" +
                    "titleName=" + titleName +
                    ", firstName=" + firstName +
                    ", lastName=" + lastName +
                    ", position=" + position +
                    ", image=" + image +
                    ", telNo=" + telNo +
                    '}';
        }
    }

    /**
     * Request body for postUpdateProfile, carrying the same six keys as EditableFields.
     */
    public static class ProfileUpdate {
        @SerializedName("title_name")
        public String titleName;
        @SerializedName("first_name")
        public String firstName;
        @SerializedName("last_name")
        public String lastName;
        @SerializedName("position")
        // ตำแหน่ง
        public String position;
        @SerializedName("image")
        public TypedFile image;
        @SerializedName("tel_no")
        // เบอร์
        public String telNo;

        @Override
        public String toString() {
            return "ProfileUpdate{" +
                    "titleName='" + titleName + '\'' +
                    ", firstName='" + firstName + '\'' +
                    ", lastName='" + lastName + '\'' +
                    ", position='" + position + '\'' +
                    ", image=" + image +
                    ", telNo='" + telNo + '\'' +
                    '}';
        }
    }

    /**
     * Retrofit profile endpoints. The Observable return types are called directly, while the Callback
     * overloads run asynchronously.
     */
    public interface RestAPI {
        @GET("/v1/me/profile")
        Observable<Profile> getMyProfile();

        @GET("/v1/me/profile")
        void getMyProfile(Callback<Profile> cb);

        /**
         * Sends ProfileUpdate as the request body through the configured converter and maps the
         * reply back into a Profile.
         */
        @POST("/v1/me/profile")
        Observable<Profile> postUpdateProfile(@Body ProfileUpdate profileUpdate);

        /**
         * Form-encoded POST; the reply is kept as a raw JsonObject rather than a model class.
         */
        @POST("/v1/me/change_password")
        @FormUrlEncoded
        void changePassword(@Field("current_password") String currentPassword,
                            @Field("new_password") String newPassword,
                            Callback<JsonObject> cb);

        /**
         * Same endpoint as getMyProfile with the with_editable_fields=true query added; use this
         * call when editableFields must be filled.
         */
        @GET("/v1/me/profile?with_editable_fields=true")
        Observable<Profile> getMyProfileWithEditableFields();

        /**
         * Multipart upload with the file in a single part named file; the reply is left untyped as
         * Object.
         */
        @Multipart
        @POST("/v1/me/screenshot")
        void postScreenshot(@Part("file") TypedFile file, Callback<Object> cb);
    }
}
