/*
 * Stand-in for the Linphone SDK (not served): calls go through one in-process registry of
 * registered addresses, so an invite reaches a core registered under that address in this process.
 */
package org.linphone.core;

public final class Reason {
    public static final Reason Declined = new Reason("Call declined");
    public static final Reason Busy = new Reason("Busy here");
    public static final Reason DoNotDisturb = new Reason("Do not disturb");

    final String message;

    private Reason(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
