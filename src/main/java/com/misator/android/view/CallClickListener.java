/*
 * Sends taps on the profile dialog's call button to MemberProfileDialog.onCallButtonClick. The
 * debouncing base class drops rapid repeat taps.
 */
package com.misator.android.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CallClickListener extends DebouncingOnClickListener {
    final MemberProfileDialog$$ViewBinder binder;
    final MemberProfileDialog dialog;

    CallClickListener(MemberProfileDialog$$ViewBinder binder, MemberProfileDialog dialog) {
        this.binder = binder;
        this.dialog = dialog;
    }

    @Override
    public final void doClick(View view) {
        dialog.onCallButtonClick();
    }
}
