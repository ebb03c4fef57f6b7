/*
 * Stand-in for the Linphone SDK (not served): calls go through one in-process registry of
 * registered addresses, so an invite reaches a core registered under that address in this process.
 */
package org.linphone.core;

public class LinphoneCoreException extends Exception {
    public LinphoneCoreException(String message) {
        super(message);
    }
}
