/*
 * Swipe-to-refresh listener that starts a member reload through loadMembers. It does not itself
 * stop the refresh indicator.
 */
package com.misator.android.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListenerDelegate implements SwipeRefreshLayout.OnRefreshListener {

        final MemberListFragment fragment;

        RefreshListenerDelegate(MemberListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onRefresh() {
            fragment.loadMembers();
        }
}
