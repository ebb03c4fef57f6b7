/*
 * Sends each change to the member search box, and each submit, to the member list's filter. Both
 * return true, so the SearchView takes no default action of its own.
 */
package com.misator.android.fragment;

import android.support.v7.widget.SearchView;

final class QueryTextDelegate implements SearchView.OnQueryTextListener {

        final MemberListFragment fragment;

        QueryTextDelegate(MemberListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final boolean onQueryTextSubmit(String query) {
            fragment.filter(query);
            return true;
        }

        @Override
        public final boolean onQueryTextChange(String query) {
            fragment.filter(query);
            return true;
        }
}
