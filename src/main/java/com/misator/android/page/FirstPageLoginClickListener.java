/*
 * Forwards a debounced click on the login button to FirstPage.loginButtonClick, and drops taps
 * that arrive before ButterKnife re-enables the listener.
 */
package com.misator.android.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FirstPageLoginClickListener extends DebouncingOnClickListener {
    final FirstPage$$ViewBinder binder;
    final FirstPage page;

    FirstPageLoginClickListener(FirstPage$$ViewBinder binder, FirstPage page) {
        this.binder = binder;
        this.page = page;
    }

    @Override
    public final void doClick(View view) {
        page.loginButtonClick();
    }
}
