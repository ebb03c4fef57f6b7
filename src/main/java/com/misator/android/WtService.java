/*
 * Background service that owns the connection helpers. Each start command rebuilds the broadcast
 * receiver, location updater, packet modules and channel store, then launches a connect attempt on
 * a new thread. Other components steer it with local broadcasts, which handleBroadcast routes to
 * reconnects, channel re-listening, logout or location retuning. connectLock serializes
 * try-to-connect handling, and retryDelay holds the backoff that the static helpers grow or reset.
 */
package com.misator.android;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.valravio.core.CoreContext;
import com.valravio.core.task.BaseTask;
import com.valravio.library.IntentFilterBuilder;
import com.valravio.library.util.NetworkUtil;
import com.misator.android.calling.CallingPacketHandler;
import com.misator.android.database.ChannelDbManager;
import com.misator.android.item.Channel;
import com.misator.android.packet.AuthPacketHandler;
import com.misator.android.packet.GroupPacketHandler;
import com.misator.android.packet.MessagePacketHandler;
import com.misator.android.packet.Packet;
import com.misator.android.packet.StreamingAudioPacketHandler;

import java.util.concurrent.locks.ReentrantLock;

public class WtService extends CoreContext {
    AuthPacketHandler connectionModule;
    /**
     * Built in onStartCommand with the auth handler first, and null until the first start.
     */
    BaseTask[] modules;
    SocketCallback reconnector = new SocketCallback(this);
    /**
     * Set to zero by resetRetryDelay or by a broadcast carrying the reset_delay extra.
     */
    double retryDelay = 0;
    ReentrantLock connectLock = new ReentrantLock();
    WtApp app;
    ChannelDbManager channelStore;

    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver receiver;

    LocationUpdater locationUpdater;

    final void startConnecting(String label) {
        // new Handler() binds to the calling thread's Looper, so this needs a caller that has one,
        // such as onStartCommand on the main thread.
        Handler mainHandler = new Handler();
        new Thread(new ConnectRetryTask(this, label, mainHandler)).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // All state is rebuilt on every start command, so a repeated start replaces the updater,
        // modules and store instead of reusing them.
        app = (WtApp) WtApp.getInstance();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilterBuilder()
                .addAction("wt.TRY_TO_CONNECT")
                .addAction("wt.LISTEN_MONITOR_CHANNELS")
                .addAction("wt.PASS_KEY_DISCARDED")
                .addAction("wt.REQUEST_LOCATION_CHANGE").filter;
        // The receiver is registered on every start command, in place of the last one, and
        // unregistered in onDestroy.
        if (receiver != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
        receiver = new ServiceBroadcastReceiver(this);
        localBroadcastManager.registerReceiver(receiver, filter);
        locationUpdater = new LocationUpdater(this);
        connectionModule = new AuthPacketHandler(this);
        modules = new BaseTask[] { connectionModule,
                new GroupPacketHandler(this), new MessagePacketHandler(this),
                new StreamingAudioPacketHandler(this), new CallingPacketHandler(this) };
        channelStore = new ChannelDbManager(this);
        startConnecting("onStartCommand");
        // re-apply the current values
        RuntimeOptions.applyAudioOptions(RuntimeOptions.loadAudioOptions());
	RuntimeOptions.applyBaseStationMode(RuntimeOptions.loadBaseStationMode());
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }

    @Override
    public final String getTag() {
        return "WtService";
    }

    static void resetRetryDelay(WtService service) {
        service.retryDelay = 0;
    }

    /**
     * Grows the delay before the next attempt: 1, 3, 7, 15 s; ConnectRetryTask resets it from 9.
     */
    static void scheduleRetry(WtService service) {
        service.retryDelay = service.retryDelay * 2 + 1;
    }

    /**
     * Location updates run only while connected and logged in.
     */
    static void updateConnectionState(WtService service) {
        // Only the location updater reacts, and it decides from the pass key and the network
        // state.
        service.locationUpdater.updateLocationRequest();
    }

    public final void sendChannelList() {
        // Runs on the wt.LISTEN_MONITOR_CHANNELS broadcast that WtWatchdog sends when a page is
        // shown again after it had sent v2_ch_ula alone.
        app.emit("v2_ch_ula", Packet.BLANK_PACKET, null);
        Packet packet;

        for (Channel channel : channelStore.getFollowedChannels()) {
            packet = new Packet();
            packet.put("channelId", channel.id);
            app.emit("v2_ch_l", packet, null);
        }

        String lastChannelId = AppPrefs.getString("last_channel_id", null);

        // A last channel that is also followed gets two v2_ch_l packets.
        if (lastChannelId != null && Channel.isGroupChannel(lastChannelId)) {
            packet = new Packet();
            packet.put("channelId", lastChannelId);
            app.emit("v2_ch_l", packet, null);
        }
    }

    final void handleBroadcast(Intent intent) {
        boolean canConnect = false;

        switch (intent.getAction()) {
            case "wt.TRY_TO_CONNECT":
                try {
                    // Holding the lock keeps two try-to-connect broadcasts from both passing the
                    // socketConnecting check and starting two attempts.
                    connectLock.lockInterruptibly();

                    // An attempt still marked as connecting while no network is available is
                    // dropped by disconnecting.
                    if (app.socketConnecting && !NetworkUtil.isNetworkAvailable()) {
                        app.disconnect();
                    }

                    if (!app.socketConnecting && !app.isServiceConnected()) {
                        // WtApp.init stores this as true; when it is false, no attempt is made.
                        if (AppPrefs.readBoolean("is_support_version", true)) {
                            if (!NetworkUtil.isNetworkAvailable()) {
                                // No active network, so no reconnect.
                            } else if (app.getPassKey() == null) {
                                // Without a pass key there is no login to reconnect with, so local
                                // data is wiped instead.
                                app.logout();
                            } else {
                                canConnect = true;
                            }
                        }

                        if (canConnect) {
                            // Marked before the thread starts, so a later broadcast sees an
                            // attempt under way; WtWatchdog uses connectStartTime to drop attempts
                            // older than 15000 ms.
                            app.socketConnecting = true;
                            app.connectStartTime = System.currentTimeMillis();

                            if (intent.getBooleanExtra("reset_delay", false)) {
                                retryDelay = 0.0;
                            }

                            String origin = intent.getStringExtra("origin");
                            startConnecting(origin == null ? "SERVICE_TRY_TO_CONNECT" : origin);
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt while waiting for the lock skips this attempt after printing
                    // the trace.
                    e.printStackTrace();
                } finally {
                    // Unlocked only when taken: lockInterruptibly may be interrupted before it.
                    if (connectLock.isHeldByCurrentThread()) {
                        connectLock.unlock();
                    }
                }
                break;
            case "wt.LISTEN_MONITOR_CHANNELS":
                sendChannelList();
                break;
            case "wt.PASS_KEY_DISCARDED":
                app.logout();
                break;
            case "wt.REQUEST_LOCATION_CHANGE":
                locationUpdater.updateLocationRequest();
                break;
            default:
                break;
        }
    }
}
