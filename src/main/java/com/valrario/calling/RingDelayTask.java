package com.valrario.calling;

/**
 * Ends an incoming call whose INVITE did not come within the wait after registration.
 */
final class RingDelayTask implements Runnable {
    final CallingService service;

    RingDelayTask(CallingService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // incomingMatched means the INVITE came, so the call is left running.
        if (!service.incomingMatched) {
            service.stopSelf();
        }
    }
}
