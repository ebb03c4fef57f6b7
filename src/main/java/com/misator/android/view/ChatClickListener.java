/*
 * Sends taps on the profile dialog's chat button to MemberProfileDialog.onChatButtonClick. The
 * debouncing base class drops rapid repeat taps.
 */
package com.misator.android.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ChatClickListener extends DebouncingOnClickListener {
    final MemberProfileDialog$$ViewBinder binder;
    final MemberProfileDialog dialog;

    ChatClickListener(MemberProfileDialog$$ViewBinder binder, MemberProfileDialog dialog) {
        this.binder = binder;
        this.dialog = dialog;
    }

    @Override
    public final void doClick(View view) {
        dialog.onChatButtonClick();
    }
}
