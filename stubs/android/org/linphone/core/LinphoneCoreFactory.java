/*
 * Stand-in for the Linphone SDK (not served): calls go through one in-process registry of
 * registered addresses, so an invite reaches a core registered under that address in this process.
 */
package org.linphone.core;

public abstract class LinphoneCoreFactory {
    private static final LinphoneCoreFactory INSTANCE = new LinphoneCoreFactory() {
    };

    public static LinphoneCoreFactory instance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean enable, String tag) {
    }

    public LinphoneAddress createLinphoneAddress(String address) throws LinphoneCoreException {
        return new LinphoneAddress(address);
    }

    public LinphoneCore createLinphoneCore(LinphoneCoreListener listener, Object context) throws LinphoneCoreException {
        return new LinphoneCoreImpl(listener);
    }

    public LinphoneAuthInfo createAuthInfo(String username, String password, String realm, String domain) {
        return new LinphoneAuthInfo(username, password);
    }
}
