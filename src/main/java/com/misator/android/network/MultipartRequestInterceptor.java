/*
 * Adds query parameters to each request sent through the adapter from createMultipartService:
 * pass_key holding the session's current key when it has one, and with_envelope, which is always
 * false.
 */
package com.misator.android.network;

import com.valravio.core.AppCore;

import retrofit.RequestInterceptor;
import retrofit.RequestInterceptor.RequestFacade;

final class MultipartRequestInterceptor implements RequestInterceptor {
    final AppCore session;

    MultipartRequestInterceptor(AppCore session) {
        this.session = session;
    }

    @Override
    public final void intercept(RequestFacade request) {
        if (session.getPassKey() != null) {
            request.addQueryParam("pass_key", session.getPassKey());
        }

        request.addQueryParam("with_envelope", "false");
    }
}
