/*
 * Stand-in for the Linphone SDK (not served): calls go through one in-process registry of
 * registered addresses, so an invite reaches a core registered under that address in this process.
 */
package org.linphone.core;

public interface LinphoneCore {
    /**
     * Only Ok and Failed exist here; the SDK also reports registration states such as progress and
     * cleared.
     */
    final class RegistrationState {
        public static final RegistrationState RegistrationOk = new RegistrationState("RegistrationOk");
        public static final RegistrationState RegistrationFailed = new RegistrationState("RegistrationFailed");

        private final String name;

        private RegistrationState(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * The SDK also defines modes such as none and ZRTP, and more firewall policies than ICE.
     */
    final class MediaEncryption {
        public static final MediaEncryption SRTP = new MediaEncryption();
    }

    final class FirewallPolicy {
        public static final FirewallPolicy UseIce = new FirewallPolicy();
    }

    void setRootCA(String path);

    void setRing(String path);

    void setRingback(String path);

    void setMediaEncryption(MediaEncryption encryption);

    void enableDnsSrv(boolean enable);

    void setAudioPortRange(int min, int max);

    LinphoneProxyConfig createProxyConfig(String identity, String proxy, String route, boolean enableRegister) throws LinphoneCoreException;

    void addAuthInfo(LinphoneAuthInfo info);

    void addProxyConfig(LinphoneProxyConfig config) throws LinphoneCoreException;

    void setDefaultProxyConfig(LinphoneProxyConfig config);

    LinphoneProxyConfig getDefaultProxyConfig();

    void setStunServer(String server);

    void setFirewallPolicy(FirewallPolicy policy);

    LinphoneCall invite(String address) throws LinphoneCoreException;

    void acceptCall(LinphoneCall call) throws LinphoneCoreException;

    void declineCall(LinphoneCall call, Reason reason);

    void clearCallLogs();

    void destroy();

    void iterate();

    boolean isMicMuted();

    void muteMic(boolean muted);

    boolean isSpeakerEnabled();

    void enableSpeaker(boolean enabled);

    PayloadType findPayloadType(String mime);

    void setPayloadTypeBitrate(PayloadType type, int bitrate);
}
