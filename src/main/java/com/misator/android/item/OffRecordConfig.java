/*
 * Holds an off-record status string and the call that sets it on the server.
 */
package com.misator.android.item;

import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.http.POST;
import retrofit.http.Query;

public class OffRecordConfig {
    public String status;

    @Override
    public String toString() {
        return new StringBuilder("OffRecord{")
                .append("status")
                .append("='")
                .append(status)
                .append('\'')
                .append('}')
                .toString();
    }

    public static interface RestAPI {
        /**
         * The status travels as the off query parameter of a POST that has no body.
         */
        @POST("/v1/service/off_record")
        void setOffRecord(@Query("off") String status, Callback<JsonObject> callback);
    }
}
