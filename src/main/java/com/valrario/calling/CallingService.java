/*
 * Android service that owns one call from start to end: its wake lock, its ongoing notification,
 * its Linphone core and the CallState shown by the call page. An outgoing start posts a new-call
 * request and opens the page, while an incoming start creates and registers the core right away.
 * Core events come back through CoreEventListener into onRegistrationState and onCallState, which
 * send invites, match the expected caller and move the state. setCallState is the single place the
 * state changes; it notifies the page on the main thread and stops the service on a network error.
 * The static instance is set in onStartCommand and cleared in onDestroy, and other classes read it
 * to tell whether a call is running.
 */
package com.valrario.calling;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.valrario.calling.item.Contact;
import com.valrario.calling.item.Credential;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneAuthInfo;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.core.Reason;

public class CallingService extends Service {

    public static final int CALL_DIRECTION_OUTGOING = 1;

    public static final int CALL_DIRECTION_INCOMING = 2;

    /**
     * Non-null from onStartCommand until onDestroy; Calling and InCallPage treat a non-null value
     * as a running call.
     */
    protected static CallingService instance = null;

    protected int callDirection;

    protected Contact remoteContact;

    protected Credential credential;

    /**
     * SystemClock.elapsedRealtime() at the Connected event, used by InCallPage as the chronometer
     * base.
     */
    protected long connectedTime;

    protected CallState callState;

    protected LinphoneCore core;

    protected Timer iterateTimer;

    /**
     * Set when an incoming invite from the expected address is accepted for ringing.
     */
    protected boolean incomingMatched = false;

    /**
     * Number of invites placed so far; inviteAgain refuses to place more once it reaches 40.
     */
    protected int inviteAttempts;

    protected CallStateListener listener;

    /**
     * Acquired on the first start only; while non-null, onStartCommand ignores repeated start
     * intents.
     */
    protected PowerManager.WakeLock wakeLock;

    protected LocalBroadcastManager localBroadcastManager;

    /**
     * The matched incoming call that acceptIncomingCall and declineIncomingCall act on; it stays
     * null until an invite matches.
     */
    protected LinphoneCall currentCall;

    protected NotificationManager notificationManager;

    /**
     * Template intent for InCallPage: a clone opens the page, and the original backs the
     * notification's pending intent.
     */
    protected Intent inCallIntent;

    public static CallingService getInstance() {
        return instance;
    }

    public final long getConnectedTime() {
        return connectedTime;
    }

    public final CallState getCallState() {
        return callState;
    }

    public final void setListener(CallStateListener listener) {
        this.listener = listener;
    }

    public final int getCallDirection() {
        return callDirection;
    }

    public final Contact getRemoteContact() {
        return remoteContact;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // END is published before teardown, so a page that is still listening is told the call is
        // over.
        setCallState(CallState.END);
        wakeLock.release();
        if (core != null) {
            // Once the logs are cleared, the core keeps no record of this call.
            core.clearCallLogs();
            // Turns registration off before destroy so the server drops this client's
            // registration.
            // There is none when creating it failed.
            if (core.getDefaultProxyConfig() != null) {
                core.getDefaultProxyConfig().edit().enableRegister(false).done();
            }
            core.destroy();
        }
        if (iterateTimer != null) {
            iterateTimer.cancel();
        }
        // Same tag and id 0 as in showInCallNotification, so the ongoing notification is removed.
        notificationManager.cancel("free_calling_notification", 0);
        // Clearing the static lets Calling start the next call.
        instance = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A call already runs on this service (its wake lock is held): a repeated start intent
        // changes nothing.
        if (wakeLock != null) {
            return START_NOT_STICKY;
        }
        // A missing extra gives 0, which matches neither direction and stops the service below.
        callDirection = intent.getIntExtra("call_direction", 0);
        remoteContact = (Contact) intent.getSerializableExtra("remote_contact");
        credential = (Credential) intent.getSerializableExtra("credential");

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Published before any state change or page start, because InCallPage.onCreate reads
        // getInstance and finishes when it is null.
        instance = this;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The partial lock keeps the CPU running during the call while the screen is off;
        // onDestroy releases it.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wtt_call");
        wakeLock.acquire();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Explicit intent for InCallPage, later used both to open the page and as the
        // notification's target.
        inCallIntent = new Intent();
        inCallIntent.setClass(CallingService.this, InCallPage.class);

        // Outgoing calls post the new-call request for the callee's id and show the page at once;
        // this branch creates no Linphone core.
        if (callDirection == CALL_DIRECTION_OUTGOING) {
            setCallState(CallState.CONNECTING);
            Calling.apiFactory.create(Calling.RestAPI.class)
                    .newCall(remoteContact.id, new NewCallCallback(this));
            showInCallNotification();
            if (Calling.callListener != null) {
                Calling.callListener.onOutgoingCall(remoteContact);
            }
        } else if (callDirection == CALL_DIRECTION_INCOMING) {
            // Incoming calls start Linphone at once, but the page is shown only when the matching
            // invite arrives in onCallState.
            setCallState(CallState.CONNECTING);
            startLinphone();
            if (Calling.callListener != null) {
                Calling.callListener.onIncomingCall(remoteContact);
            }
        } else {
            // With an unknown direction there is no call to run.
            stopSelf();
        }

        // Not sticky, so the system does not restart the service with a null intent after killing
        // it.
        return START_NOT_STICKY;
    }

    /**
     * Reads false while no core exists, so the page shows the unmuted icon before Linphone starts.
     */
    public final boolean isMicMuted() {
        return core != null && core.isMicMuted();
    }

    public final boolean isSpeakerOn() {
        return core != null && core.isSpeakerEnabled();
    }

    /**
     * Flips the core's current mute state; before a core exists it does nothing.
     */
    public final void toggleMic() {
        if (core != null) {
            core.muteMic(!isMicMuted());
        }
    }

    public final void toggleSpeaker() {
        if (core != null) {
            core.enableSpeaker(!isSpeakerOn());
        }
    }

    private void showInCallNotification() {
        // The clone gets FLAG_ACTIVITY_NEW_TASK, which starting an activity from a service context
        // needs, and the stored intent keeps no flags.
        Intent intent = (Intent) inCallIntent.clone();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        // Update-current refreshes the extras in the stored intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(CallingService.this, 0, inCallIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // An ongoing notification cannot be swiped away; onDestroy cancels it by the same tag and
        // id.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(android.R.drawable.sym_call_outgoing)
                .setContentTitle(Calling.appName + " calling")
                .setContentIntent(pendingIntent).setOngoing(true);
        notificationManager.notify(
                "free_calling_notification", 0,
                builder.getNotification());
    }

    protected final void startLinphone() {
        // Runs only while connecting, so a call that has already ended or failed gets no core and
        // no timer.
        if (callState != CallState.CONNECTING) {
            return;
        }

        LinphoneCoreFactory linphoneFactory = LinphoneCoreFactory.instance();
        linphoneFactory.setDebugMode(true, "Linphone");

        // Requires credential to be non-null; the outgoing start from Calling carries none.
        String identity = credential.address;
        String passwd = credential.password;

        try {
            LinphoneAddress from = linphoneFactory.createLinphoneAddress(identity);
            from.setTransport(LinphoneAddress.TransportType.LinphoneTransportTls);
            String username = from.getUserName();
            String domain = from.getDomain();
            String route = "<sip:" + domain + ";transport=tls>";
            // The listener forwards registration and call events from this core back to this
            // service.
            core = linphoneFactory.createLinphoneCore(new CoreEventListener(this), CallingService.this);

            // The core takes file paths rather than resource ids, so each raw asset is copied into
            // app-private files, overwriting the copy on every start.
            String rootCaFile = getFilesDir().getAbsoluteFile() + "/rootca.pem";
            copyRawResource(RawRes.rootca, rootCaFile);
            core.setRootCA(rootCaFile);

            String ringFile = getFilesDir().getAbsoluteFile() + "/ringtone.wav";
            copyRawResource(RawRes.ringtone, ringFile);
            core.setRing(ringFile);

            String ringBack = getFilesDir().getAbsoluteFile() + "/ringback.wav";
            copyRawResource(RawRes.ringback, ringBack);
            core.setRingback(ringBack);

            // Media is SRTP-encrypted, DNS SRV lookup is disabled and audio uses ports 10240 to
            // 60000.
            core.setMediaEncryption(LinphoneCore.MediaEncryption.SRTP);
            core.enableDnsSrv(false);
            core.setAudioPortRange(10240, 60000);

            // Create proxy config
            LinphoneProxyConfig proxyCfg = core.createProxyConfig(identity, route, null, true);
            // The password is bound to the identity's user and domain. The proxy config was
            // created with registration enabled, and the result of registering reaches
            // onRegistrationState.
            LinphoneAuthInfo authInfo = linphoneFactory.createAuthInfo(
                    username, passwd, null, domain);
            core.addAuthInfo(authInfo);

            core.addProxyConfig(proxyCfg);
            core.setDefaultProxyConfig(proxyCfg);

            // STUN is optional, and the firewall policy is ICE either way.
            if (credential.stunServer != null) {
                core.setStunServer(credential.stunServer);
            }
            core.setFirewallPolicy(LinphoneCore.FirewallPolicy.UseIce);

            // The host hook sees the fully configured core before iteration begins.
            Calling.coreInitListener.onCoreCreated(core);
        } catch (LinphoneCoreException e) {
            e.printStackTrace();
            // NETWORK_ERROR also stops the service, through setCallState.
            setCallState(CallState.NETWORK_ERROR);
            return;
        }

        // java.util.Timer runs IterateTask on its own thread, first at once and then every 20 ms,
        // until onDestroy cancels it.
        iterateTimer = new Timer("LinphoneCore-iterate");
        iterateTimer.schedule(new IterateTask(this), 0, 20);
    }

    /**
     * Copies a raw resource to the given file path.
     */
    private void copyRawResource(int resId, String path) {
        // Errors are only printed, so a failed copy can leave the file missing or partial while
        // the core is still given its path.
        try {
            InputStream in = getResources().openRawResource(resId);
            OutputStream out = new FileOutputStream(path);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = in.read(buffer);
                // read returns -1 at the end of the stream, which ends the copy.
                if (read <= 0) {
                    break;
                }
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected final void onRegistrationState(LinphoneCore.RegistrationState state) {
        // For an outgoing call, a successful registration is what places the first invite.
        if (LinphoneCore.RegistrationState.RegistrationOk == state) {
            if (callDirection == CALL_DIRECTION_OUTGOING) {
                // A first invite that fails ends the call as a network error.
                if (!inviteAgain()) {
                    setCallState(CallState.NETWORK_ERROR);
                }
            } else if (callDirection == CALL_DIRECTION_INCOMING) {
                // For an incoming call, RingDelayTask runs on the main thread ten seconds after
                // registration; the invite itself is handled in onCallState.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new RingDelayTask(this)
                        , 10000L);
            }
        } else if (LinphoneCore.RegistrationState.RegistrationFailed == state) {
            // A failed registration ends the call as a network error.
            setCallState(CallState.NETWORK_ERROR);
        }
    }

    /**
     * Places one invite to the remote address and counts it. It returns false once 40 invites have
     * gone out or when invite throws. It is called for the first invite and again on each 'not
     * found' error. For example, after the 40th invite fails as not found, it returns false and
     * the call ends as NOT_ONLINE.
     */
    private boolean inviteAgain() {
        if (inviteAttempts == 40) {
            return false;
        }
        try {
            core.invite(remoteContact.address);
            inviteAttempts++;
            Log.d("CallingService", "try to invite #" + inviteAttempts);
            return true;
        } catch (LinphoneCoreException e) {
            return false;
        }
    }

    protected final void onCallState(LinphoneCall call, LinphoneCall.State state, String message) {
        // Incoming invites are checked first against availability and then against the expected
        // caller address. Only a match rings and opens the page; any other caller is declined as
        // busy.
        if (state == LinphoneCall.State.IncomingReceived) {
            String remoteAddr = call.getRemoteAddress().asStringUriOnly();
            if (!Calling.availability.isAvailable()) {
                core.declineCall(call, Reason.DoNotDisturb);
            } else if (!remoteAddr.equals(remoteContact.address)) {
                core.declineCall(call, Reason.Busy);
            } else {
                incomingMatched = true;
                setCallState(CallState.CALLING);
                currentCall = call;
                showInCallNotification();
            }
        } else if (LinphoneCall.State.OutgoingRinging == state) {
            setCallState(CallState.CALLING);
        } else if (LinphoneCall.State.Connected == state) {
            // Taken from elapsedRealtime, the clock that Chronometer bases use.
            connectedTime = SystemClock.elapsedRealtime();
        } else if (LinphoneCall.State.StreamsRunning == state) {
            setCallState(CallState.IN_CALL);
        } else if (LinphoneCall.State.CallEnd == state) {
            // End events for other calls, such as callers declined above, are ignored so that they
            // do not stop this service.
            String remote = call.getRemoteAddress().asStringUriOnly();
            if (!remote.equals(remoteContact.address)) {
                return;
            }

            // Only a message containing 'decline' maps to DECLINED, but every end of the expected
            // call stops the service.
            String m = message.toLowerCase();
            if (m.contains("decline")) {
                setCallState(CallState.DECLINED);
            }
            stopSelf();
        } else if (LinphoneCall.State.Error == state) {
            String m = message.toLowerCase();
            // A 'not found' error retries the invite while attempts remain and keeps the service
            // alive; after the last attempt it becomes NOT_ONLINE.
            if (m.contains("not found")) {
                if (inviteAgain()) {
                    return;
                }
                setCallState(CallState.NOT_ONLINE);
            } else if (m.contains("busy")) {
                setCallState(CallState.BUSY_HERE);
            }
            // Every error stops the service unless a retry was placed; states other than not found
            // and busy are left unchanged.
            stopSelf();
        }
    }

    /**
     * Accepts the call matched in onCallState; if the core throws, the call ends as a network
     * error.
     */
    protected final void acceptIncomingCall() {
        try {
            core.acceptCall(currentCall);
        } catch (LinphoneCoreException e) {
            e.printStackTrace();
            setCallState(CallState.NETWORK_ERROR);
        }
    }

    /**
     * Acts on currentCall, so it applies only after an incoming invite has matched.
     */
    protected final void declineIncomingCall() {
        core.declineCall(currentCall, Reason.Declined);
    }

    /**
     * Sets the field at once. It notifies the listener by posting to the main looper, so delivery
     * is always deferred, even from the UI thread. A NETWORK_ERROR also stops the service.
     */
    protected final void setCallState(CallState state) {
        callState = state;
        Log.i("CallingService", "calling state " + state);
        if (listener != null) {
            // The task carries this state value, so a later change to callState does not alter
            // what the listener receives.
            new Handler(Looper.getMainLooper()).post(new StateNotifyTask(this, state));
        }

        if (state == CallState.NETWORK_ERROR) {
            stopSelf();
        }
    }

}
