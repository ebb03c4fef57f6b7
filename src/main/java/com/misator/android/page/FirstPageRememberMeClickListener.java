/*
 * Forwards a debounced click on the remember-me control to FirstPage.onRememberMeClick, and drops
 * taps that arrive before the ButterKnife debouncer re-enables clicks.
 */
package com.misator.android.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FirstPageRememberMeClickListener extends DebouncingOnClickListener {
    final FirstPage$$ViewBinder binder;
    final FirstPage page;

    FirstPageRememberMeClickListener(FirstPage$$ViewBinder binder, FirstPage page) {
        this.binder = binder;
        this.page = page;
    }

    @Override
    public final void doClick(View view) {
        page.onRememberMeClick();
    }
}
