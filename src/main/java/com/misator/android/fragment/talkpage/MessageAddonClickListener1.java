/*
 * Sends a debounced tap to MessageAddonFragment.onClick along with the tapped view; the three
 * sibling listeners call that same handler, so it has to tell the buttons apart by the view it
 * receives.
 */
package com.misator.android.fragment.talkpage;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MessageAddonClickListener1
        extends DebouncingOnClickListener {
    final MessageAddonFragment$$ViewBinder binder;
    final MessageAddonFragment fragment;

    MessageAddonClickListener1(MessageAddonFragment$$ViewBinder binder, MessageAddonFragment fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
