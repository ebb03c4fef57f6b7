/*
 * Success handler for the profile request. It stores the member on the dialog, writes the member's
 * name to the local message database, refreshes its cached image id and then fills the dialog's
 * views.
 */
package com.misator.android.view;

import com.misator.android.database.MessageDbManager;
import com.misator.android.item.Member;

final class MemberLoadCallback implements rx.functions.Action1<Member> {
    final MemberProfileDialog dialog;

    MemberLoadCallback(MemberProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void call(Member member) {
        // This must come before bindMemberInfo and the button handlers, because they read
        // dialog.member.
        dialog.member = member;
        MessageDbManager manager = new MessageDbManager(dialog.activity);
        manager.updateMemberName(member);
        member.updateImageIdToCache();

        dialog.bindMemberInfo();
    }
}
