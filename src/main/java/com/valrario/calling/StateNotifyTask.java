/*
 * A runnable that passes one call state to the service's listener. It does nothing when no
 * listener is set.
 */
package com.valrario.calling;

final class StateNotifyTask implements Runnable {
    final CallingService service;
    final CallState state;

    StateNotifyTask(CallingService service, CallState state) {
        this.service = service;
        this.state = state;
    }

    @Override
    public void run() {
        if (service.listener != null) {
            service.listener.onCallStateChanged(state);
        }
    }
}
