/*
 * When the member search closes, clears any active filter so the full list returns. It returns
 * false, so the SearchView still runs its own close handling.
 */
package com.misator.android.fragment;

import android.support.v7.widget.SearchView;

final class SearchCloseListener implements SearchView.OnCloseListener {

        final MemberListFragment fragment;

        SearchCloseListener(MemberListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final boolean onClose() {
            if (!fragment.query.isEmpty()) {
                fragment.filter("");
            }
            return false;
        }

}
