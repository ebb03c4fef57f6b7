/*
 * Scrolls the message list back to a given row, placing that row at the top offset that was
 * recorded before the load.
 */
package com.misator.android.view;

final class RestoreSelectionRunnable implements Runnable {
    final PostScrollRunnable parent;
    final int position;

    RestoreSelectionRunnable(PostScrollRunnable parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void run() {
        // An IllegalStateException from the list is printed and ignored, which leaves the scroll
        // position as it was.
        try {
            parent.outer.listView.setSelectionFromTop(position, parent.topOffset);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
