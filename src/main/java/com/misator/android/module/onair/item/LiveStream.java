/*
 * One stream on air now, with the name shown in the watch list and its URL, plus the Retrofit GET
 * that returns all such streams for an id.
 */
package com.misator.android.module.onair.item;

import rx.Observable;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;

public class LiveStream {

    public String streamName;
    public String streamUrl;

    @Override
    public String toString() {
        return "LiveStream{" +
                "streamName='" + streamName + '\'' +
                ", streamUrl='" + streamUrl + '\'' +
                '}';
    }

    public interface RestAPI {

        @GET("/v1/modules/onair/{miId}/streaming")
        Observable<List<LiveStream>> getLiveStreams(@Path("miId") String mi_id);
    }
}
