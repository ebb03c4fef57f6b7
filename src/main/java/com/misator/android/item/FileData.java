/*
 * Describes one file shared in a channel, as listed by the channel files endpoint, and turns raw
 * fields into display values: the epoch-millisecond time into a formatted date and the type into a
 * bundled icon path.
 */
package com.misator.android.item;

import rx.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public class FileData {
    /**
     * One formatter instance is shared by every FileData, using the device's default locale for
     * month names.
     */
    private static final SimpleDateFormat dateTimeFormat
        = new SimpleDateFormat("d MMM yyyy, H:mm", Locale.getDefault());

    public String id;

    public String title;

    public String memberName;

    public String type;

    public String url;

    public long time;

    public String getTimeText() {
        return dateTimeFormat.format(new Date(time));
    }

    public String getIconUrl() {
        return String.format("file:///android_asset/file_icon/%s.png", type);
    }

    @Override
    public String toString() {
        return new StringBuilder("FileData{")
            .append("id='")
            .append(id)
            .append('\'')
            .append(", title='")
            .append(title)
            .append('\'')
            .append(", memberName='")
            .append(memberName)
            .append('\'')
            .append(", type='")
            .append(type)
            .append('\'')
            .append(", url='")
            .append(url)
            .append('\'')
            .append(", time=")
            .append(time)
            .append('}')
            .toString();
    }

    public static interface RestAPI {
        /**
         * The uploaded_by query narrows the list; Retrofit leaves out a query whose value is null.
         */
        String QUERY_UPLOADED_BY = "uploaded_by";

        @GET("/v1/channels/{id}/files")
        Observable<List<FileData>> getFiles(@Path("id") String id,
                                     @Query(QUERY_UPLOADED_BY) String uploadedBy);
    }
}
