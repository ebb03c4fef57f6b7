package com.misator.android.network;

import retrofit.client.Response;

/**
 * A <i>void</i> callback that captures response details and exceptions
 * (if will occur). Use this if you should only be notified when the operation
 * is complete and do <i>not</i> need the processed response body returned from the server.
 */
public final class VoidCallback extends ErrorCallback {
    /**
     * {@inheritDoc}
     */
    @Override
    public final void success(Object o, Response response) {
    }
}
