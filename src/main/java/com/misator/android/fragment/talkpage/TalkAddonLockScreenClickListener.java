/*
 * Passes a debounced tap on the lock-screen control, with its view, to TalkAddonFragment.onClick,
 * the single handler shared by every talk add-on listener, which has to branch on the view.
 */
package com.misator.android.fragment.talkpage;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TalkAddonLockScreenClickListener
        extends DebouncingOnClickListener {
    final TalkAddonFragment$$ViewBinder binder;
    final TalkAddonFragment fragment;

    TalkAddonLockScreenClickListener(TalkAddonFragment$$ViewBinder binder, TalkAddonFragment fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
