/*
 * Passes every broadcast it receives straight to the owning service's handleBroadcast and ignores
 * the context; the service interprets each intent.
 */
package com.misator.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ServiceBroadcastReceiver extends BroadcastReceiver {
    final WtService service;

    ServiceBroadcastReceiver(WtService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.handleBroadcast(intent);
    }
}
