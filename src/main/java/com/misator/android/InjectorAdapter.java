/*
 * Supplies the calling module with API service instances, creating each requested interface type
 * through the app's plain API client factory.
 */
package com.misator.android;

import com.valrario.calling.ApiFactory;
import com.misator.android.network.ApiClients;

final class InjectorAdapter implements ApiFactory {
    final WtApp app;

    InjectorAdapter(WtApp app) {
        this.app = app;
    }

    @Override
    public <T> T create(Class<T> klass) {
        return ApiClients.createPlainService(klass);
    }
}
