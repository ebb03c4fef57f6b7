/*
 * Butter Knife click binding for the menu button: the debouncing base class drops rapid repeat
 * clicks, and each accepted click passes its view to LeftPanelFragment.onClickMenu.
 */
package com.misator.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class LeftPanelMenuButtonClickListener extends DebouncingOnClickListener {
    final LeftPanelFragment$$ViewBinder binder;
    final LeftPanelFragment fragment;

    LeftPanelMenuButtonClickListener(LeftPanelFragment$$ViewBinder leftPanelFragment$$ViewBinder, LeftPanelFragment leftPanelFragment) {
        this.binder = leftPanelFragment$$ViewBinder;
        this.fragment = leftPanelFragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onClickMenu(view);
    }
}
