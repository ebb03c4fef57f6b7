/*
 * Forwards a click on the login screen's bottom logo to FirstPage.onLoginBottomLogoOnclick, and
 * the ButterKnife debouncing base drops clicks that follow too closely.
 */
package com.misator.android.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FirstPageBottomLogoClickListener extends DebouncingOnClickListener {
    final FirstPage$$ViewBinder binder;
    final FirstPage page;

    FirstPageBottomLogoClickListener(FirstPage$$ViewBinder binder, FirstPage page) {
        this.binder = binder;
        this.page = page;
    }

    @Override
    public final void doClick(View view) {
        page.onLoginBottomLogoOnclick();
    }
}
