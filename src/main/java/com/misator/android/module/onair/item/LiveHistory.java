/*
 * One past broadcast as parsed from the history endpoint, plus the Retrofit GET that returns the
 * whole list for an id. getTimeText turns the stored epoch time into the text shown in history
 * rows.
 */
package com.misator.android.module.onair.item;

import rx.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.http.GET;
import retrofit.http.Path;

public class LiveHistory {

    /**
     * One formatter is shared by all instances. The pattern gives an unpadded day, a short month
     * name in the default locale, an unpadded 24-hour hour and two-digit minutes, all in the
     * default time zone.
     */
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("d MMM yyyy, H:mm", Locale.getDefault());

    public String streamName;
    /**
     * Milliseconds since the epoch, passed straight to Date in getTimeText.
     */
    public long time;
    /**
     * LiveHistoryAdapter hides the duration label when this is zero or negative.
     */
    public int duration;
    public String description;
    public String url;

    @Override
    public String toString() {
        return "LiveHistory{" +
                "streamName='" + streamName + '\'' +
                ", time=" + time +
                ", duration=" + duration +
                ", description=" + description +
                ", url='" + url + '\'' +
                '}';
    }

    public String getTimeText() {
        return dateTimeFormat.format(new Date(time));
    }

    public interface RestAPI {

        @GET("/v1/modules/onair/{miId}/history")
        Observable<List<LiveHistory>> getLiveHistory(@Path("miId") String mi_id);
    }
}
