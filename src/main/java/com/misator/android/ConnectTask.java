package com.misator.android;

import com.c.a.b.l;
import com.c.a.c.a_2;
import com.c.a.c.d.ad;
import com.c.a.c.d.h;
import com.c.a.c.d.i;
import com.c.a.c.d.k;

/**
 * Opens a socket to the connect server URI. The reconnector receives the handshake result, and
 * app.pinger holds the pending result.
 */
final class ConnectTask implements Runnable {
    final ConnectRetryTask retryTask;

    ConnectTask(ConnectRetryTask retryTask) {
        this.retryTask = retryTask;
    }

    @Override
    public void run() {
        WtApp app = retryTask.service.app;
        a_2 manager = a_2.a();
        String serverUri = ServerUrls.getConnectServerUri();
        SocketCallback eventCallback = retryTask.service.reconnector;

        ad socketUri = new ad(serverUri);
        l result = new l<>();
        k socketClient = new k(manager, socketUri);
        i handshakeTask = new i(socketUri, eventCallback, result, socketClient);

        // The handshake task must be queued before a(result) starts the client, so it runs once
        // the connection opens.
        socketClient.d.add(new h(socketClient, "", handshakeTask));
        socketClient.a(result);

        app.pinger = result;
    }
}
