package com.misator.android.item;

import com.google.gson.annotations.SerializedName;

/**
 * Per-field edit flags sent beside a profile. A key absent from the JSON leaves its flag false, so
 * that field reads as not editable.
 */
public class Profile$EditableFields {
    @SerializedName("title_name")
    public boolean titleName;
    @SerializedName("first_name")
    public boolean firstName;
    @SerializedName("last_name")
    public boolean lastName;
    @SerializedName("position")
    public boolean position;
    /**
     * The JSON key is "image", matching the upload field in ProfileUpdate rather than "image_url"
     * in Profile.
     */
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
