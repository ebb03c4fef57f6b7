/*
 * Calls FirstPage.onFieldUsername on every focus change of the bound field, both gaining and
 * losing focus, because hasFocus is not passed on.
 */
package com.misator.android.page;

import android.view.View;

final class FirstPageEmailFocusListener implements View.OnFocusChangeListener {
    final FirstPage$$ViewBinder binder;
    final FirstPage page;

    FirstPageEmailFocusListener(FirstPage$$ViewBinder binder, FirstPage page) {
        this.binder = binder;
        this.page = page;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        page.onFieldUsername();
    }
}
