/*
 * Stand-in for the Linphone SDK (not served): calls go through one in-process registry of
 * registered addresses, so an invite reaches a core registered under that address in this process.
 */
package org.linphone.core;

public class LinphoneCall {
    public static final class State {
        public static final State IncomingReceived = new State("IncomingReceived");
        public static final State OutgoingRinging = new State("OutgoingRinging");
        public static final State Connected = new State("Connected");
        public static final State StreamsRunning = new State("StreamsRunning");
        public static final State CallEnd = new State("CallEnd");
        public static final State Error = new State("Error");

        private final String name;

        private State(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    final LinphoneCoreImpl core;
    final LinphoneAddress remote;
    LinphoneCall peer;
    boolean ended;

    LinphoneCall(LinphoneCoreImpl core, LinphoneAddress remote) {
        this.core = core;
        this.remote = remote;
    }

    public LinphoneAddress getRemoteAddress() {
        return remote;
    }

    public float getCurrentQuality() {
        // This is always the top mark, where the SDK measures quality from 0 to 5.
        return 5;
    }
}
