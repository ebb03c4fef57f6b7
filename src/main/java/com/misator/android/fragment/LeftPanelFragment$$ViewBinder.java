/*
 * Wires the left drawer's views into LeftPanelFragment. Four fields are filled, and six views get
 * click listeners that hold both this binder and the fragment. unbind clears only the fields; the
 * listeners stay on the views.
 */
package com.misator.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.misator.voicetalk.android.R;

public class LeftPanelFragment$$ViewBinder<T extends LeftPanelFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The profile picture is both a field and a click target. Its description, like the profile
    // button's below, names onClickProfile as the method it is bound for.
    view = finder.findRequiredView(source, R.id.left_panel_profile_image, "field 'profileImage' and method 'onClickProfile'");
    target.profileImage = finder.castView(view, R.id.left_panel_profile_image, "field 'profileImage'");
    view.setOnClickListener(new LeftPanelProfileClickListener(this, target));
    view = finder.findRequiredView(source, R.id.left_panel_profile_button, "method 'onClickProfile'");
    view.setOnClickListener(new LeftPanelProfileButtonClickListener(this, target));
    view = finder.findRequiredView(source, R.id.left_panel_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.left_panel_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.left_panel_position, "field 'positionView'");
    target.positionView = finder.castView(view, R.id.left_panel_position, "field 'positionView'");
    view = finder.findRequiredView(source, R.id.left_panel_menu_list, "field 'menuList'");
    target.menuList = finder.castView(view, R.id.left_panel_menu_list, "field 'menuList'");
    // The two fixed menu entries get separate listener classes, though both are described as bound
    // to onClickMenu, which reads the clicked view's id.
    view = finder.findRequiredView(source, R.id.panel_left_chat_talk, "method 'onClickMenu'");
    view.setOnClickListener(new LeftPanelMenuClickListener(this, target));
    view = finder.findRequiredView(source, R.id.panel_left_phone_book, "method 'onClickMenu'");
    view.setOnClickListener(new LeftPanelMenuButtonClickListener(this, target));
    // Each lookup throws if its id is absent from the bound view, so every one of these views must
    // exist there.
    view = finder.findRequiredView(source, R.id.left_panel_setting, "method 'onClickSetting'");
    view.setOnClickListener(new LeftPanelSettingClickListener(this, target));
    view = finder.findRequiredView(source, R.id.logout_button, "method 'onClickLogout'");
    view.setOnClickListener(new LeftPanelLogoutClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.profileImage = null;
    target.nameView = null;
    target.positionView = null;
    target.menuList = null;
  }
}
