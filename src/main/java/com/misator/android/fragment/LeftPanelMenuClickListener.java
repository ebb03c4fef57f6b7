/*
 * Butter Knife click binding for a menu view: the debouncing base class drops rapid repeat clicks,
 * and each accepted click passes its view to LeftPanelFragment.onClickMenu.
 */
package com.misator.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class LeftPanelMenuClickListener extends DebouncingOnClickListener {
    final LeftPanelFragment$$ViewBinder binder;
    final LeftPanelFragment fragment;

    LeftPanelMenuClickListener(LeftPanelFragment$$ViewBinder leftPanelFragment$$ViewBinder, LeftPanelFragment leftPanelFragment) {
        this.binder = leftPanelFragment$$ViewBinder;
        this.fragment = leftPanelFragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onClickMenu(view);
    }
}
