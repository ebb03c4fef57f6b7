/*
 * Auth holds the Retrofit interface and data holders for signing in and out. An AuthRequest
 * carrying device, account and app fields is posted to the token endpoint, and the reply is read
 * into an AuthResult holding the member id, pass key and first-login flag.
 */
package com.misator.android.item;

import rx.Observable;

import com.google.gson.JsonObject;

import retrofit.http.Body;
import retrofit.http.POST;

public class Auth {
    public static interface RestAPI {
        @POST("/v1/auth/token")
        Observable<AuthResult> requestToken(@Body AuthRequest authRequest);

        /**
         * Logout takes no body and yields the server's reply as an untyped JSON object rather than
         * a mapped class.
         */
        @POST("/v1/auth/logout")
        Observable<JsonObject> requestLogout();
    }

    public static class AuthResult {
        public String memberId;
        public String passKey;
        public boolean isFirstLogin;

        @Override
        public String toString() {
            return new StringBuilder("AuthResult{")
                .append("memberId")
                .append("='")
                .append(memberId)
                .append('\'')
                .append(", passKey")
                .append("='")
                .append(passKey)
                .append('\'')
                .append(", isFirstLogin")
                .append("=")
                .append(isFirstLogin)
                .append('}')
                .toString();
        }
    }

    public static class AuthRequest {
        public String deviceType;
        public String deviceId;
        public String email;
        public String password;
        public String appId;
    }
}
