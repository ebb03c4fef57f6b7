/*
 * Stand-in for the Linphone SDK (not served): calls go through one in-process registry of
 * registered addresses, so an invite reaches a core registered under that address in this process.
 */
package org.linphone.core;

public class LinphoneProxyConfig {
    final LinphoneAddress identity;
    boolean register;

    LinphoneProxyConfig(LinphoneAddress identity, boolean register) {
        this.identity = identity;
        this.register = register;
    }

    public LinphoneProxyConfig edit() {
        return this;
    }

    public LinphoneProxyConfig enableRegister(boolean register) {
        this.register = register;
        return this;
    }

    public void done() {
    }
}
