package com.misator.android.item;

import com.google.gson.annotations.SerializedName;

import retrofit.mime.TypedFile;

/**
 * Body for postUpdateProgress-style profile updates. The keys mirror EditableFields, so only the
 * flagged fields are meaningful to send.
 */
public class Profile$ProfileUpdate {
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
