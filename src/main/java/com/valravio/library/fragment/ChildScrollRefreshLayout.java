/*
 * Pull-to-refresh container that asks its owning list fragment whether the list can still scroll
 * up, so a downward drag starts a refresh only once the list is at its top.
 */
package com.valravio.library.fragment;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

/*
 * Pull-down to refresh layout whose child is the fragment's ListView.
 */
final class ChildScrollRefreshLayout extends SwipeRefreshLayout {
	final SwipeRefreshListFragment owner;

	public ChildScrollRefreshLayout(SwipeRefreshListFragment owner, Context context) {
		super(context);
		this.owner = owner;
	}

	// True if the child ListView can scroll up
	@Override
	public final boolean canChildScrollUp() {
		boolean mCanChildScrollUp = false;
		ListView listView = owner.getListView();
		// A list that is not visible always reports false, so the drag goes to the refresh
		// gesture.
		if (listView.getVisibility() != View.VISIBLE) {
			return false;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			mCanChildScrollUp = ViewCompat.canScrollVertically(listView, -1);
		} else {
			// Before Ice Cream Sandwich, the list counts as scrolled if its first visible position
			// is past 0 or its first child sits above the top padding; with no children it reports
			// false.
			mCanChildScrollUp = listView.getChildCount() > 0
					&& (listView.getFirstVisiblePosition() > 0 || listView.getChildAt(0).getTop() < listView
							.getPaddingTop());
		}

		return mCanChildScrollUp;
	}
};
