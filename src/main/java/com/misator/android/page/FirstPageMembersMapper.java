/*
 * Maps the members response to true after it hands the whole list to MemberDbManager.saveMembers
 * in one call, with the manager created from FirstPage.
 */
package com.misator.android.page;

import com.misator.android.database.MemberDbManager;
import com.misator.android.item.Member;

import java.util.List;

final class FirstPageMembersMapper implements rx.functions.Func1 {
    final FirstPage page;

    FirstPageMembersMapper(FirstPage $receiver) {
        page = $receiver;
    }

    @Override
    public final Object call(Object result) {
        final List<Member> members = (List<Member>) result;

        MemberDbManager dbManager = new MemberDbManager(page);
        dbManager.saveMembers(members);

        return true;
    }
}
