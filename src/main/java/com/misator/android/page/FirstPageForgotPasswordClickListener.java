/*
 * Forwards a debounced click on the forgot-password control to
 * FirstPage.forgotPasswordButtonClick, and ignores taps that arrive before the debouncer resets.
 */
package com.misator.android.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FirstPageForgotPasswordClickListener extends DebouncingOnClickListener {
    final FirstPage$$ViewBinder binder;
    final FirstPage page;

    FirstPageForgotPasswordClickListener(FirstPage$$ViewBinder binder, FirstPage page) {
        this.binder = binder;
        this.page = page;
    }

    @Override
    public final void doClick(View view) {
        page.forgotPasswordButtonClick();
    }
}
