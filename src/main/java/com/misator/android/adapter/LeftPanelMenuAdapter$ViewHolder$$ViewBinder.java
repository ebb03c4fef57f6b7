/*
 * Looks up the icon and title views of a LeftPanelMenuAdapter row holder by their required ids,
 * casts them to the field types and stores them. unbind sets both fields back to null. A missing
 * id makes the finder fail, naming the field in the message.
 */
package com.misator.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.misator.voicetalk.android.R;

public class LeftPanelMenuAdapter$ViewHolder$$ViewBinder<T extends LeftPanelMenuAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon_panel_left_extended_menu, "field 'iconMenu'");
    target.iconMenu = finder.castView(view, R.id.icon_panel_left_extended_menu, "field 'iconMenu'");
    view = finder.findRequiredView(source, R.id.title_panel_left_extended_menu, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.title_panel_left_extended_menu, "field 'textTitle'");
  }

  @Override public void unbind(T target) {
    target.iconMenu = null;
    target.textTitle = null;
  }
}
