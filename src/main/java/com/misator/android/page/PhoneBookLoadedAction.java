/*
 * After a phone book refresh, refills the page list from the stored member list rather than from
 * the emitted value, then hides the progress bar.
 */
package com.misator.android.page;

import android.view.View;

final class PhoneBookLoadedAction implements rx.functions.Action1 {
    final PhoneBookPage page;

    PhoneBookLoadedAction(PhoneBookPage page) {
        this.page = page;
    }

    @Override
    @SuppressWarnings("unchecked")
	public final void call(Object result) {
        this.page.updateList(this.page.memberList.getMembers());
        this.page.mProgressBar.setVisibility(View.GONE);
    }
}
