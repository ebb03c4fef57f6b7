/*
 * Stand-in for the Linphone SDK (not served): calls go through one in-process registry of
 * registered addresses, so an invite reaches a core registered under that address in this process.
 */
package org.linphone.core;

public class LinphoneAddress {
    public static final class TransportType {
        public static final TransportType LinphoneTransportTls = new TransportType();
    }

    private final String userName;
    private final String domain;

    /**
     * Parses "sip:user@domain", with or without angle brackets and parameters.
     */
    LinphoneAddress(String address) throws LinphoneCoreException {
        String uri = address.trim();
        int lt = uri.indexOf('<');
        if (lt >= 0) {
            uri = uri.substring(lt + 1, uri.indexOf('>', lt));
        }
        int colon = uri.indexOf(':');
        int at = uri.indexOf('@');
        if (colon < 0 || at < colon) {
            throw new LinphoneCoreException("Bad address " + address);
        }
        userName = uri.substring(colon + 1, at);
        int end = uri.indexOf(';', at);
        domain = end < 0 ? uri.substring(at + 1) : uri.substring(at + 1, end);
    }

    public void setTransport(TransportType transport) {
    }

    public String getUserName() {
        return userName;
    }

    public String getDomain() {
        return domain;
    }

    public String asStringUriOnly() {
        return "sip:" + userName + "@" + domain;
    }

    public String asString() {
        return "<" + asStringUriOnly() + ">";
    }
}
