/*
 * Attaches FirstPage's login views. bind fills five fields and wires clicks on remember-me, login
 * and forgot-password, a focus listener on each text field, and the password field's editor
 * action. unbind clears the five fields. The bottom logo is looked up as optional, so a layout
 * without it still binds and simply gets no listener there.
 */
package com.misator.android.page;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misator.voicetalk.android.R;

public class FirstPage$$ViewBinder<T extends FirstPage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_logo_first_page, "field 'imageLogoLogin'");
    target.imageLogoLogin = finder.castView(view, R.id.image_logo_first_page, "field 'imageLogoLogin'");
    view = finder.findRequiredView(source, R.id.image_logo_first_page_small_size, "field 'imageLogoLoginSmallSize'");
    target.imageLogoLoginSmallSize = finder.castView(view, R.id.image_logo_first_page_small_size, "field 'imageLogoLoginSmallSize'");
    view = finder.findRequiredView(source, R.id.login_remember_me, "field 'rememberMeCheckBox' and method 'onRememberMeClick'");
    target.rememberMeCheckBox = finder.castView(view, R.id.login_remember_me, "field 'rememberMeCheckBox'");
    view.setOnClickListener(new FirstPageRememberMeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.field_username, "field 'emailField' and method 'onFieldUsername'");
    target.emailField = finder.castView(view, R.id.field_username, "field 'emailField'");
    view.setOnFocusChangeListener(new FirstPageUsernameFocusListener(this, target));
    // The password view gets two listeners: an editor action listener, which needs the TextView
    // cast, and a focus listener.
    view = finder.findRequiredView(source, R.id.field_password, "field 'passwordField', method 'onPasswordFieldAction', and method 'onFieldUsername'");
    target.passwordField = finder.castView(view, R.id.field_password, "field 'passwordField'");
    ((TextView) view).setOnEditorActionListener(new FirstPagePasswordActionListener(this, target));
    view.setOnFocusChangeListener(new FirstPageEmailFocusListener(this, target));
    // The login and forgot-password views only receive listeners; no field keeps a reference to
    // them.
    view = finder.findRequiredView(source, R.id.login_button, "method 'loginButtonClick'");
    view.setOnClickListener(new FirstPageLoginClickListener(this, target));
    view = finder.findRequiredView(source, R.id.forgot_password, "method 'forgotPasswordButtonClick'");
    view.setOnClickListener(new FirstPageForgotPasswordClickListener(this, target));
    view = finder.findOptionalView(source, R.id.login_bottom_logo, null);
    if (view != null) {
      view.setOnClickListener(new FirstPageBottomLogoClickListener(this, target));
    }
  }

  /**
   * Only the fields are cleared; every listener stays on its view.
   */
  @Override public void unbind(T target) {
    target.imageLogoLogin = null;
    target.imageLogoLoginSmallSize = null;
    target.rememberMeCheckBox = null;
    target.emailField = null;
    target.passwordField = null;
  }
}
