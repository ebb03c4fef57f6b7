/*
 * Butter Knife binder for the member location panel. It stores the search box and result list in
 * the fragment. Debounced clicks on the panel_right_member_location view go to onPanelClick, along
 * with the clicked view.
 */
package com.misator.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.misator.voicetalk.android.R;

// Generated code from Butter Knife. Do not modify!
public class RightPanelMemberLocationFragment$$ViewBinder<T extends com.misator.android.fragment.RightPanelMemberLocationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_member_location, "field 'mSearchView'");
    target.mSearchView = finder.castView(view, R.id.search_member_location, "field 'mSearchView'");
    view = finder.findRequiredView(source, R.id.panel_right_search_member_location_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.panel_right_search_member_location_list, "field 'mListView'");
    // This view only gets a listener and is kept in no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.panel_right_member_location, "method 'onPanelClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onPanelClick(p0);
        }
      });
  }

  /**
   * Clearing the fields releases the views; the panel view's click listener stays attached.
   */
  @Override public void unbind(T target) {
    target.mSearchView = null;
    target.mListView = null;
  }
}
