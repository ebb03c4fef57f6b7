/*
 * Runs on the UI thread after older messages load. It refreshes the list and works out which row
 * the user was looking at, then posts the restore step.
 */
package com.misator.android.view;

final class PostScrollRunnable implements Runnable {
    final LoadMoreRunnable outer;
    final int count, firstPosition, topOffset;

    PostScrollRunnable(LoadMoreRunnable outer, int count, int firstPosition, int topOffset) {
        this.outer = outer;
        this.count = count;
        this.firstPosition = firstPosition;
        this.topOffset = topOffset;
    }

    @Override
    public final void run() {
        // The adapter is notified before its count is read, on the UI thread.
        outer.adapter.notifyDataSetChanged();
        // 이전 보고 있던 view 의 위치를 대충 산정함.
        final int numLoaded = outer.adapter.getCount() - this.count;

        // Rows added above shift the old row down by their number. For example, going from 20 to
        // 40 items with first position 3 gives 23.
        int newSelection = numLoaded + this.firstPosition;

        // Posting again lets the list lay out the new data before the selection is restored.
        outer.listView.post(new RestoreSelectionRunnable(this, newSelection));
    }
}
