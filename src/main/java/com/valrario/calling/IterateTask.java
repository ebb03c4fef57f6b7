/*
 * A timer task that calls the service core's iterate once each time the timer fires.
 */
package com.valrario.calling;

import java.util.TimerTask;

final class IterateTask extends TimerTask {
    final CallingService service;

    IterateTask(CallingService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.core.iterate();
    }
}
