/*
 * Linphone core listener bound to one CallingService. It logs registration, call and statistics
 * events, and it forwards registration and call-state changes to the service's handlers.
 * Statistics updates are only logged.
 */
package com.valrario.calling;

import android.util.Log;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallStats;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.core.LinphoneProxyConfig;

public final class CoreEventListener extends LinphoneCoreListenerBase {

    protected CallingService service;

    public CoreEventListener(CallingService service) {
        super();
        this.service = service;
    }

    @Override
    public final void registrationState(LinphoneCore lc, LinphoneProxyConfig cfg, LinphoneCore.RegistrationState cstate, String smessage) {
        Log.i("CoreEventListener", "registrationState " + cstate.toString() + " " + smessage);
        service.onRegistrationState(cstate);
    }

    @Override
    public final void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate, String message) {
        LinphoneAddress address = call.getRemoteAddress();
        // The log shows the full remote address, while CallingService compares the URI-only form.
        String s = address.asString();
        Log.i("CoreEventListener", s + " " + cstate.toString() + " " + message);

        // The service decides everything from the call, its state and the message text.
        service.onCallState(call, cstate, message);
    }

    @Override
    public final void callStatsUpdated(LinphoneCore lc, LinphoneCall call, LinphoneCallStats stats) {
        Log.i("CoreEventListener", "callStatsUpdated " + stats.getIceState() + ", bandwidth " + stats.getDownloadBandwidth() + "/" + stats.getUploadBandwidth() + ", quality " + call.getCurrentQuality() + ", delay " + stats.getRoundTripDelay());
    }
}
