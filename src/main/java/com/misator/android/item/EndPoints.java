/*
 * Holds four server base URIs (admin, API, static and connect) read from the server_endpoints
 * reply, and prints all four in toString.
 */
package com.misator.android.item;

import rx.Observable;

import retrofit.http.GET;

public class EndPoints {
    public String adminUri;

    public String apiUri;

    public String staticUri;

    public String connectUri;

    @Override
    public String toString() {
        return new StringBuilder("EndPoints{")
            .append("adminUri")
            .append("='")
            .append(adminUri)
            .append('\'')
            .append(", apiUri")
            .append("='")
            .append(apiUri)
            .append('\'')
            .append(", staticUri")
            .append("='")
            .append(staticUri)
            .append('\'')
            .append(", connectUri")
            .append("='")
            .append(connectUri)
            .append('\'')
            .append('}')
            .toString();
    }

    public static interface RestAPI {
        /**
         * Returned as an Observable, so the request is made when it is subscribed.
         */
        @GET("/v1/auth/server_endpoints")
        Observable<EndPoints> getServerEndPoints();
    }
}
