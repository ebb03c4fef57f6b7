package com.misator.android.item;

import c.c_2;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;

/**
 * Retrofit endpoints that list sticker sets or fetch one set by id.
 */
public interface StickerSet$RestAPI {
    @GET("/v1/sticker_sets")
    c_2<List<StickerSet>> getStickerSets();

    @GET("/v1/sticker_sets/{id}")
    c_2<StickerSet> getStickerSet(@Path("id") String id);
}
