/*
 * Rx callback that stops the member list's refresh indicator once any result arrives, whatever its
 * value.
 */
package com.misator.android.fragment;

final class LoadingHideCallback implements rx.functions.Action1 {

            final MemberListFragment fragment;

            LoadingHideCallback(MemberListFragment fragment) {
                this.fragment = fragment;
            }

            @Override
            public final void call(Object result) {
                fragment.setRefreshing(false);
            }
        }
