/*
 * Holds the check call's reply, whose rtmpUrl CheckResultAction uses, and the Retrofit POST that
 * returns it.
 */
package com.misator.android.module.onair.item;

import rx.Observable;

import retrofit.http.POST;
import retrofit.http.Path;

public class CheckResult {

    public String rtmpUrl;

    public interface RestAPI {
        @POST("/v1/modules/onair/{miId}/check")
        Observable<CheckResult> check(@Path("miId") String miId);
    }
}
