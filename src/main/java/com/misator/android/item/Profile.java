package com.misator.android.item;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped profile as returned by the profile endpoints. Every field is nullable because Gson
 * leaves keys missing from the response as null.
 */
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
     * Filled only when the server includes "editable_fields", which the with_editable_fields
     * request asks for. Otherwise it stays null.
     */
    @SerializedName("editable_fields")
    public Profile$EditableFields editableFields;

}
