/*
 * Forwards a click to InputBarFragment.onAddonButtonClick after the ButterKnife finder casts the
 * view to ImageButton. If the cast fails, the finder's error names doClick and the target method.
 * The debouncing superclass suppresses rapid repeat clicks.
 */
package com.misator.android.fragment.talkpage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

final class AddonButtonClickListener extends DebouncingOnClickListener {
    AddonButtonClickListener(final InputBarFragment$$ViewBinder binder, final InputBarFragment target, final ButterKnife.Finder finder) {
        super();
        this.binder = binder;
        this.fragment = target;
        this.finder = finder;
    }
    @Override public final void doClick(final View p0) {
        fragment.onAddonButtonClick((android.widget.ImageButton) finder.castParam(p0, "doClick", 0, "onAddonButtonClick", 0));
    }

    final InputBarFragment$$ViewBinder binder;
    final InputBarFragment fragment;
    final ButterKnife.Finder finder;
}
