/*
 * Stand-in for the Linphone SDK (not served): calls go through one in-process registry of
 * registered addresses, so an invite reaches a core registered under that address in this process.
 */
package org.linphone.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

final class LinphoneCoreImpl implements LinphoneCore {
    /**
     * Registered cores by their URI-only address.
     */
    static final Map<String, LinphoneCoreImpl> REGISTRY = new ConcurrentHashMap<>();

    private final LinphoneCoreListener listener;
    private final ConcurrentLinkedQueue<Runnable> events = new ConcurrentLinkedQueue<>();
    private final List<LinphoneCall> calls = new ArrayList<>();
    private LinphoneProxyConfig proxy;
    private boolean micMuted;
    private boolean speaker;
    private boolean destroyed;

    LinphoneCoreImpl(LinphoneCoreListener listener) {
        this.listener = listener;
    }

    private void post(final LinphoneCall call, final LinphoneCall.State state, final String message) {
        events.add(new Runnable() {
            @Override
            public void run() {
                listener.callState(LinphoneCoreImpl.this, call, state, message);
            }
        });
    }

    @Override
    public void iterate() {
        Runnable event;
        while (!destroyed && (event = events.poll()) != null) {
            event.run();
        }
    }

    @Override
    public LinphoneProxyConfig createProxyConfig(String identity, String proxy, String route, boolean enableRegister) throws LinphoneCoreException {
        return new LinphoneProxyConfig(new LinphoneAddress(identity), enableRegister);
    }

    @Override
    public void addProxyConfig(final LinphoneProxyConfig config) throws LinphoneCoreException {
        proxy = config;
        // Registration succeeds at once, without a server or any credential check, and is reported
        // on the next iterate; the real core registers with the SIP proxy over the network.
        if (config.register) {
            REGISTRY.put(config.identity.asStringUriOnly(), this);
            events.add(new Runnable() {
                @Override
                public void run() {
                    listener.registrationState(LinphoneCoreImpl.this, config, RegistrationState.RegistrationOk, "Registration successful");
                }
            });
        }
    }

    @Override
    public void setDefaultProxyConfig(LinphoneProxyConfig config) {
        proxy = config;
    }

    @Override
    public LinphoneProxyConfig getDefaultProxyConfig() {
        return proxy;
    }

    @Override
    public synchronized LinphoneCall invite(String address) throws LinphoneCoreException {
        LinphoneAddress to = new LinphoneAddress(address);
        LinphoneCall call = new LinphoneCall(this, to);
        // Only cores registered in this process can be reached; any other address, or calling
        // oneself, gives Error "Not Found" instead of a SIP invite.
        LinphoneCoreImpl callee = REGISTRY.get(to.asStringUriOnly());
        if (callee == null || callee == this) {
            post(call, LinphoneCall.State.Error, "Not Found");
            return call;
        }
        calls.add(call);
        LinphoneCall incoming = new LinphoneCall(callee, proxy.identity);
        call.peer = incoming;
        incoming.peer = call;
        callee.calls.add(incoming);
        callee.post(incoming, LinphoneCall.State.IncomingReceived, "Incoming call");
        post(call, LinphoneCall.State.OutgoingRinging, "Remote ringing");
        return call;
    }

    @Override
    public void acceptCall(LinphoneCall call) throws LinphoneCoreException {
        if (call == null || call.ended || call.peer == null) {
            throw new LinphoneCoreException("No call to accept");
        }
        // Both sides hear Connected and StreamsRunning, though no audio stream is set up.
        for (LinphoneCall side : new LinphoneCall[] { call, call.peer }) {
            side.core.post(side, LinphoneCall.State.Connected, "Connected");
            side.core.post(side, LinphoneCall.State.StreamsRunning, "Streams running");
        }
    }

    @Override
    public void declineCall(LinphoneCall call, Reason reason) {
        if (call == null || call.ended) {
            return;
        }
        call.ended = true;
        post(call, LinphoneCall.State.CallEnd, "Call released");
        LinphoneCall peer = call.peer;
        if (peer != null && !peer.ended) {
            peer.ended = true;
            peer.core.post(peer, reason == Reason.Declined ? LinphoneCall.State.CallEnd : LinphoneCall.State.Error, reason.message);
        }
    }

    @Override
    public synchronized void destroy() {
        if (proxy != null) {
            REGISTRY.remove(proxy.identity.asStringUriOnly(), this);
        }
        for (LinphoneCall call : calls) {
            LinphoneCall peer = call.peer;
            if (!call.ended && peer != null && !peer.ended) {
                peer.ended = true;
                peer.core.post(peer, LinphoneCall.State.CallEnd, "Call terminated");
            }
        }
        destroyed = true;
    }

    @Override
    public void clearCallLogs() {
    }

    @Override
    public boolean isMicMuted() {
        return micMuted;
    }

    @Override
    public void muteMic(boolean muted) {
        micMuted = muted;
    }

    @Override
    public boolean isSpeakerEnabled() {
        return speaker;
    }

    @Override
    public void enableSpeaker(boolean enabled) {
        speaker = enabled;
    }

    @Override
    public PayloadType findPayloadType(String mime) {
        return new PayloadType(mime);
    }

    @Override
    public void setPayloadTypeBitrate(PayloadType type, int bitrate) {
        if (type != null) {
            type.bitrate = bitrate;
        }
    }

    @Override
    public void setRootCA(String path) {
    }

    @Override
    public void setRing(String path) {
    }

    @Override
    public void setRingback(String path) {
    }

    /**
     * Encryption, STUN, firewall, ring and certificate settings are ignored here, so no SRTP or
     * ICE takes place.
     */
    @Override
    public void setMediaEncryption(MediaEncryption encryption) {
    }

    @Override
    public void enableDnsSrv(boolean enable) {
    }

    @Override
    public void setAudioPortRange(int min, int max) {
    }

    @Override
    public void addAuthInfo(LinphoneAuthInfo info) {
    }

    @Override
    public void setStunServer(String server) {
    }

    @Override
    public void setFirewallPolicy(FirewallPolicy policy) {
    }
}
