/*
 * Stand-in for the Linphone SDK (not served): calls go through one in-process registry of
 * registered addresses, so an invite reaches a core registered under that address in this process.
 */
package org.linphone.core;

public class LinphoneCallStats {
    public String getIceState() {
        return "IceStateHostConnection";
    }

    public float getDownloadBandwidth() {
        return 0;
    }

    public float getUploadBandwidth() {
        return 0;
    }

    public float getRoundTripDelay() {
        return 0;
    }
}
