/*
 * Error handler for the profile request. Any failure closes the profile dialog, so it never stays
 * on its loading title.
 */
package com.misator.android.view;

final class MemberDismissCallback implements rx.functions.Action1<Throwable> {
    final MemberProfileDialog dialog;

    MemberDismissCallback(MemberProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void call(Throwable error) {
        dialog.dialog.dismiss();
    }
}
