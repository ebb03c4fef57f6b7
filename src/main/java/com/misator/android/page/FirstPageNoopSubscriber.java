/*
 * Ignores each item of the merged login stream, since the mappers have already saved everything.
 */
package com.misator.android.page;

final class FirstPageNoopSubscriber implements rx.functions.Action1<Object> {
    final FirstPage page;

    FirstPageNoopSubscriber(FirstPage $receiver) {
        page = $receiver;
    }

    @Override
    public final void call(Object result) {
    }
}
