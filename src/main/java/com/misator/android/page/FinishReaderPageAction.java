/*
 * Closes the message reader page on an Rx error and discards the error value.
 */
package com.misator.android.page;

final class FinishReaderPageAction implements rx.functions.Action1 {
    final MessageReaderPage page;

    FinishReaderPageAction(MessageReaderPage page) {
        this.page = page;
    }

    @Override
    public final void call(Object error) {
        this.page.finish();
    }
}
