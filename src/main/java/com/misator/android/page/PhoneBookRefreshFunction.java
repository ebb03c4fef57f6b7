/*
 * Turns a freshly fetched member list into the page's stored list and keeps each member's last
 * interaction time from the rows currently shown, so a refresh does not lose it.
 */
package com.misator.android.page;

import com.misator.android.item.Member;

import java.util.HashMap;
import java.util.List;

final class PhoneBookRefreshFunction implements rx.functions.Func1 {
    final PhoneBookPage page;

    PhoneBookRefreshFunction(PhoneBookPage page) {
        this.page = page;
    }

    @Override
    @SuppressWarnings("unchecked")
	public final Object call(Object result) {
        List<Member> members = (List) result;
        // Carry the last interaction times over from the members currently shown
        HashMap<String, Long> lastTimes = new HashMap<>();
        for (int i = 0; i < this.page.adapter.getCount(); i++) {
            Member shown = this.page.adapter.getMember(i);
            lastTimes.put(shown.id, shown.lastInteractiveTime);
        }
        for (Member member : members) {
            // Members not shown before start at 0: a shown id with time 1700 keeps 1700, while a
            // new id gets 0.
            member.lastInteractiveTime = lastTimes.containsKey(member.id) ? lastTimes.get(member.id) : 0;
        }
        // The store is cleared and then refilled, and the stored copy is what goes downstream.
        this.page.memberList.clearMembers();
        this.page.memberList.saveMembers(members);
        return this.page.memberList.getMembers();
    }
}
