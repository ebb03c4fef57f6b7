/*
 * Closes the member location page when its Rx subscription reports an error; the error itself is
 * ignored.
 */
package com.misator.android.page;

final class FinishPageAction implements rx.functions.Action1 {
    final MemberLocationPage page;

    FinishPageAction(MemberLocationPage page) {
        this.page = page;
    }

    @Override
    public final void call(Object error) {
        this.page.finish();
    }
}
