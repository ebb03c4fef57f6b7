/*
 * Butter Knife binder that finds the channel list and channel search box in the fragment's
 * inflated view and stores them in its fields. unbind clears the fields, so the fragment stops
 * holding the views.
 */
package com.misator.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.misator.voicetalk.android.R;

// Generated code from Butter Knife. Do not modify!
public class RightPanelFragment$$ViewBinder<T extends com.misator.android.fragment.RightPanelFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks the id, so a missing view fails at bind time
    // rather than later as a null field.
    view = finder.findRequiredView(source, R.id.panel_right_expand_list, "field 'mExpandableListView'");
    target.mExpandableListView = finder.castView(view, R.id.panel_right_expand_list, "field 'mExpandableListView'");
    view = finder.findRequiredView(source, R.id.searchChannel, "field 'mSearchView'");
    target.mSearchView = finder.castView(view, R.id.searchChannel, "field 'mSearchView'");
  }

  @Override public void unbind(T target) {
    target.mExpandableListView = null;
    target.mSearchView = null;
  }
}
