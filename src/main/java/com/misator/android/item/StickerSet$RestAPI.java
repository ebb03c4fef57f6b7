package com.misator.android.item;

import rx.Observable;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;

/**
 * Retrofit endpoints that list sticker sets or fetch one set by id.
 */
public interface StickerSet$RestAPI {
    @GET("/v1/sticker_sets")
    Observable<List<StickerSet>> getStickerSets();

    @GET("/v1/sticker_sets/{id}")
    Observable<StickerSet> getStickerSet(@Path("id") String id);
}
