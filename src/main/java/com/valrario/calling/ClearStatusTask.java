package com.valrario.calling;

/**
 * Ends the hold of an error status, and shows the next state.
 */
final class ClearStatusTask implements Runnable {
    final InCallPage page;

    ClearStatusTask(InCallPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // The hold is lifted first, so processNextState runs without it.
        page.statusLocked = false;
        page.processNextState();
    }
}
