/*
 * Describes one entry of the navigation side panel, read from a PHP action endpoint rather than
 * the versioned API and also kept as an ORMLite row. Each field maps a JSON key through
 * SerializedName and a column through DatabaseField; the id is the primary key and cannot be null.
 * getThumbnailUrl sizes the icon with the navigation icon dimension.
 */
package com.misator.android.item;

import rx.Observable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.misator.android.image.ThumbnailLoader;
import com.misator.voicetalk.android.R;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;

public class LeftMenu {

    /**
     * The server key is upper-case "ID", unlike the Java name, and the value is the row's identity
     * in the database.
     */
    @DatabaseField(id = true, canBeNull = false)
    @SerializedName(value = "ID")
    public String id;

    @DatabaseField
    @SerializedName(value = "programID")
    public String programId;

    @DatabaseField
    @SerializedName(value = "title")
    public String title;

    @DatabaseField
    @SerializedName(value = "icon")
    public String icon;

    @DatabaseField
    @SerializedName(value = "link")
    public String link;

    @DatabaseField
    @SerializedName(value = "program")
    public String program;

    /**
     * Dates stay as the server's raw strings; nothing here parses them.
     */
    @DatabaseField
    @SerializedName(value = "datecreate")
    public String datecreate;

    @DatabaseField
    @SerializedName(value = "dateupdate")
    public String dateupdate;

    @DatabaseField
    @SerializedName(value = "status")
    public String status;

    @Override
    public String toString() {
        return new StringBuilder("LeftMenu{")
            .append("id='")
            .append(id)
            .append('\'')
            .append(", programId='")
            .append(programId)
            .append('\'')
            .append(", title='")
            .append(title)
            .append('\'')
            .append(", icon='")
            .append(icon)
            .append('\'')
            .append(", link='")
            .append(link)
            .append('\'')
            .append(", program='")
            .append(program)
            .append('\'')
            .append(", datecreate='")
            .append(datecreate)
            .append('\'')
            .append(", dateupdate='")
            .append(dateupdate)
            .append('\'')
            .append(", status='")
            .append(status)
            .append('\'')
            .append('}')
            .toString();
    }

    public String getThumbnailUrl() {
        return ThumbnailLoader.buildUrlForResource(icon, R.dimen.design_navigation_icon_size);
    }

    /**
     * Named RestApi, not RestAPI as in the other item classes; both overloads call the same
     * action, one through a callback and one returning an Observable.
     */
    public static interface RestApi {
        @GET("/api-mobile.php?action=wtt_leftpanel")
        void getLeftMenuItems(Callback<List<LeftMenu>> callback);

        @GET("/api-mobile.php?action=wtt_leftpanel")
        Observable<List<LeftMenu>> getLeftMenuItems();
    }
}
