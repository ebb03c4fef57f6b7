/*
 * Retrofit interface for a form-encoded POST that reports a view name in field "key", answered
 * asynchronously with a Gson JsonObject.
 */
package com.misator.android;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public final class StatisticCount {

  public interface RestApi {
    @FormUrlEncoded
    @POST("/v1/support/view_click")
    void sendStat(@Field("key") String view_name, Callback<com.google.gson.JsonObject> callback);
  }
}
