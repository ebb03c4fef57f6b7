/*
 * Describes one image posted to a channel, listed by the channel images endpoint and optionally
 * narrowed by uploader.
 */
package com.misator.android.item;

import rx.Observable;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public class GalleryItem {
    public String id;

    public String url;

    public String memberName;

    /**
     * Starts empty rather than null for instances built by the no-argument constructor.
     */
    public String caption = "";

    public long time;

    public static interface RestAPI {
        String QUERY_UPLOADED_BY = "uploaded_by";

        @GET("/v1/channels/{id}/images")
        Observable<List<GalleryItem>> getGalleryItems(@Path("id") String id,
                                               @Query(QUERY_UPLOADED_BY)
                                               String uploadedBy);
    }
}
