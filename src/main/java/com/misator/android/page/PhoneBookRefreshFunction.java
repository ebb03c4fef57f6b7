package com.misator.android.page;

import com.misator.android.item.Member;

import java.util.HashMap;
import java.util.List;

/**
 * Replaces the page's member list while keeping lastInteractiveTime for members already shown.
 */
final class PhoneBookRefreshFunction implements rx.functions.Func1 {
    final PhoneBookPage page;

    PhoneBookRefreshFunction(PhoneBookPage page) {
        this.page = page;
    }

    @Override
    @SuppressWarnings("unchecked")
	public final Object call(Object obj) {
        List<Member> loadMembersForPhoneBookList = (List) obj;
        // Carry the last interaction times over from the members currently shown
        HashMap hashMap = new HashMap();
        for (int i = 0; i < this.page.adapter.getCount(); i++) {
            Member m = this.page.adapter.getMember(i);
            // Keyed by id, so a duplicate id keeps the last adapter entry's time.
            hashMap.put(m.id, Long.valueOf(m.lastInteractiveTime));
        }
        for (Member m2 : loadMembersForPhoneBookList) {
            // Members not shown before get 0.
            m2.lastInteractiveTime = hashMap.containsKey(m2.id) ? ((Long) hashMap.get(m2.id)).longValue() : 0;
        }
        this.page.memberList.clearMembers();
        this.page.memberList.saveMembers(loadMembersForPhoneBookList);
        // The result is what the page's list holds after the replace.
        return this.page.memberList.getMembers();
    }
}
