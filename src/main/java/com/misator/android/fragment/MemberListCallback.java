/*
 * Rx callback for a finished member load. It attaches the fragment's adapter on the first result
 * and fills the adapter with the new members. It then reapplies the saved search and stops the
 * refresh indicator.
 */
package com.misator.android.fragment;

import com.valravio.library.util.AppUtil;
import com.misator.android.adapter.MemberAdapter;
import com.misator.voicetalk.android.R;

import java.util.ArrayList;
import java.util.List;

final class MemberListCallback implements rx.functions.Action1 {

            final MemberListFragment fragment;

            MemberListCallback(MemberListFragment fragment) {
                this.fragment = fragment;
            }

            @Override
            public final void call(Object result) {
                // The result must be a List; any other type throws ClassCastException here.
                List members = (List) result;

                // attach the adapter on the first load
                if (fragment.getListAdapter() == null) {
                    fragment.setListAdapter(fragment.memberAdapter);
                }

                MemberAdapter adapter = fragment.memberAdapter;
                adapter.members = members;
                // allMembers keeps an unfiltered copy, so filtering can narrow members and still
                // get back to the full list.
                adapter.allMembers = new ArrayList<>(members);
                // A search still in place narrows the fresh list again.
                String query = fragment.query;
                // The saved text is kept in a local, because query is reset to empty before filter
                // receives it.
                fragment.query = "";
                fragment.filter(query);
                adapter.notifyDataSetChanged();

                // show the empty text when nothing was found
                if (members.size() == 0) {
                    // The text is only set for an empty result. A non-empty result leaves the
                    // earlier empty text as it was, unseen behind the rows.
                    fragment.setEmptyText(AppUtil.getString(R.string.empty_result));
                }

                fragment.setRefreshing(false);
            }

        }
