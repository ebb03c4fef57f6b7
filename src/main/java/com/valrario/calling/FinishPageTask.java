/*
 * A runnable that finishes the call page when run.
 */
package com.valrario.calling;

final class FinishPageTask implements Runnable {
    final InCallPage page;

    FinishPageTask(InCallPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.finish();
    }
}
