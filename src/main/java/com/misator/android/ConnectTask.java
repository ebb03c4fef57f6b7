/*
 * Opens a new Socket.IO connection to the connect-server URI using the shared async HTTP client.
 * The service's reconnector receives the connection result, and the pending client is stored on
 * the app as its pinger until that callback clears it.
 */
package com.misator.android;

import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.socketio.SocketIOClient;
import com.koushikdutta.async.http.socketio.SocketIORequest;

final class ConnectTask implements Runnable {
    final ConnectRetryTask retryTask;

    ConnectTask(ConnectRetryTask retryTask) {
        this.retryTask = retryTask;
    }

    @Override
    public void run() {
        WtApp app = retryTask.service.app;
        String serverUri = ServerUrls.getConnectServerUri();
        SocketCallback eventCallback = retryTask.service.reconnector;

        app.pinger = SocketIOClient.connect(AsyncHttpClient.getDefaultInstance(), new SocketIORequest(serverUri), eventCallback);
    }
}
