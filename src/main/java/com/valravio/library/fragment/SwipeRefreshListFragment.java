/*
 * Wraps the list fragment's normal view in a ChildScrollRefreshLayout so the list gains
 * pull-to-refresh. The refresh methods all delegate to that layout. They work only after
 * onCreateView has run, since refreshLayout is null before then.
 */
package com.valravio.library.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/*
 * Swipe to refresh wrapper ListFragment parent.
 */
public class SwipeRefreshListFragment extends ListFragment {

	private SwipeRefreshLayout refreshLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base view is kept whole and becomes the single child, filling the refresh layout.
		View listContainer = super.onCreateView(inflater, container, savedInstanceState);

		// Uses the container's context, so onCreateView expects a non-null container.
		refreshLayout = new ChildScrollRefreshLayout(this, container.getContext());
		refreshLayout.addView(listContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		refreshLayout.setLayoutParams(params);

		return refreshLayout;
	}

	/**
	 * Called before onCreateView, refreshLayout is still null and this throws.
	 */
	public final void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
		refreshLayout.setOnRefreshListener(listener);
	}

	public final void setRefreshing(boolean refreshing) {
		refreshLayout.setRefreshing(refreshing);
	}

	public final boolean isRefreshing() {
		return refreshLayout.isRefreshing();
	}

	/**
	 * True when onPause cut the load off before its answer, so the list still shows it refreshing.
	 */
	protected final boolean isLoadCutOff(rx.Subscription load) {
		// Example: a load that was unsubscribed while the spinner still shows gives true; a load
		// still running, or a stopped spinner, gives false.
		return load != null && load.isUnsubscribed() && isRefreshing();
	}

}
