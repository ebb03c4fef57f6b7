package com.misator.android.fragment;

import android.support.v4.widget.bq;

/**
 * Forwards each refresh gesture to a member reload.
 */
final class RefreshListenerDelegate implements bq {

        final MemberListFragment fragment;

        RefreshListenerDelegate(MemberListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void a() {
            fragment.loadMembers();
        }
}
