/*
 * Shows or hides the call page's black cover view. Hiding it uses GONE, so the view takes no
 * layout space.
 */
package com.valrario.calling;

import android.view.View;

final class BlackScreenTask implements Runnable {
    final InCallPage page;
    final boolean covered;

    BlackScreenTask(InCallPage page, boolean covered) {
        this.page = page;
        this.covered = covered;
    }

    @Override
    public void run() {
        page.blackScreenView.setVisibility(covered ? View.VISIBLE : View.GONE);
    }
}
