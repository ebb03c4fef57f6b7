/*
 * Manages the app's Socket.IO connection. When a connect completes, it either reports the failure
 * and requests a reconnect, closes a duplicate socket, or installs the new socket, authenticates,
 * and lets each service module register its handlers. Errors and disconnects both clear the
 * socket, reset the app connection, refresh the connection state, and broadcast a try-to-connect
 * request.
 */
package com.misator.android;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.koushikdutta.async.http.socketio.ConnectCallback;
import com.koushikdutta.async.http.socketio.DisconnectCallback;
import com.koushikdutta.async.http.socketio.ErrorCallback;
import com.koushikdutta.async.http.socketio.SocketIOClient;
import com.valravio.core.task.BaseTask;
import com.valravio.library.util.AppUtil;
import com.valravio.library.util.BroadcastUtil;
import com.valravio.library.util.Tagged;
import com.misator.android.packet.AuthPacketHandler;
import com.misator.android.packet.Packet;

import java.util.Arrays;

final class SocketCallback implements ConnectCallback, DisconnectCallback, ErrorCallback, Tagged {
    final WtService service;
    SocketIOClient socket;

    SocketCallback(WtService service) {
        this.service = service;
    }

    @Override
    public final String getPageName() {
        return "SocketIOCallback";
    }

    @Override
    public void onConnectCompleted(Exception exception, SocketIOClient connection) {
        // The pending attempt is over whatever the outcome, so the pinger and the connecting flag
        // are cleared before any branch runs.
        this.service.app.pinger = null;
        this.service.app.socketConnecting = false;

        if (exception != null) {
            exception.getMessage();
            String className = exception.getClass().toString();
            // Keeps only the simple class name; for example, "class a.b.EngineIOException" becomes
            // "EngineIOException".
            className = className.substring(className.lastIndexOf(".") + 1);

            // EngineIOException failures are not printed, while any other exception type prints
            // its stack trace.
            if (!Arrays.asList("EngineIOException").contains(className)) {
                exception.printStackTrace();
            }

            // Resets the app connection first, then broadcasts a try-to-connect intent so that
            // another attempt is started.
            this.service.app.resetConnection();

            Intent broadcast = new Intent("wt.TRY_TO_CONNECT");
            broadcast.putExtra("origin", "socket is null");
            BroadcastUtil.sendBroadcastWithInfo(broadcast, "socket is null");

        } else if (this.service.app.isSocketConnected()) {
            // already connected: close the redundant new socket
            connection.disconnect();

        } else {
            // Both the disconnect and error callbacks are set to this before the socket is
            // published to the app, so disconnect events reach onDisconnect().
            socket = connection;
            socket.setDisconnectCallback(this);
            socket.setErrorCallback(this);
            this.service.app.socket = socket;

            // A successful connect resets the retry delay before the state is refreshed.
            WtService.resetRetryDelay(this.service);
            WtService.updateConnectionState(this.service);

            AuthPacketHandler authHandler = this.service.connectionModule;
            // If a pass key is stored, the socket is authenticated with a v2_auth packet carrying
            // the key, app id and app version, and the auth listener handles the reply.
            String passKey = authHandler.appCore.getPassKey();
            if (passKey != null) {
                Packet packet = new Packet();
                packet.put("passKey", passKey);
                packet.put("appId", AppUtil.getAppId());
                packet.put("appVersion", AppUtil.getAppVersion());
                authHandler.appCore.emit("v2_auth", packet, authHandler.authListener);
            } else {
                // Logged out on the main thread: the socket can't be closed while it is still
                // being set up, as it is in this callback.
                new Handler(Looper.getMainLooper()).post(new LogoutTask(authHandler.appCore));
            }

            // Each module receives the live socket so it can register its own events; for example,
            // CallingPacketHandler listens for v2_calling_invite.
            BaseTask[] modules = this.service.modules;
            int length = modules.length;

            for (int index = 0; index < length; index++) {
                modules[index].execute(socket);
            }
        }
    }

    @Override
    public final void onError(String error) {
        // Errors are handled exactly like disconnects, and the message text is ignored.
        onDisconnect(null);
    }

    @Override
    public final void onDisconnect(Exception exception) {
        // Dropped first so that this callback holds no stale socket once the app connection is
        // reset.
        socket = null;

        this.service.app.resetConnection();
        WtService.updateConnectionState(this.service);

        // The origin extra tells the receiver which path asked for the reconnect.
        Intent broadcast = new Intent("wt.TRY_TO_CONNECT");
        broadcast.putExtra("origin", "socket onDisconnect()");
        BroadcastUtil.sendBroadcastWithInfo(broadcast, "onDisconnect()");
    }
}
