/*
 * Calls FirstPage.onFieldUsername whenever the bound field gains or loses focus; the email field's
 * focus listener calls the same page method.
 */
package com.misator.android.page;

import android.view.View;

final class FirstPageUsernameFocusListener implements View.OnFocusChangeListener {
    final FirstPage$$ViewBinder binder;
    final FirstPage page;

    FirstPageUsernameFocusListener(FirstPage$$ViewBinder binder, FirstPage page) {
        this.binder = binder;
        this.page = page;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        page.onFieldUsername();
    }
}
