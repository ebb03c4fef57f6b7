/*
 * Sends debounced taps on the talk screen's logout control to the page's logout handler, along
 * with the tapped view.
 */
package com.misator.android.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TalkLogoutClickListener extends DebouncingOnClickListener {
    final TalkPage$$ViewBinder binder;
    final TalkPage page;

    TalkLogoutClickListener(TalkPage$$ViewBinder binder, TalkPage page) {
        this.binder = binder;
        this.page = page;
    }

    @Override
    public final void doClick(View view) {
        this.page.onClickLogout(view);
    }
}
