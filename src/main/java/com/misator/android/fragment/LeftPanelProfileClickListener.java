/*
 * Butter Knife click binding for the profile view: the debouncing base class drops rapid repeat
 * clicks, and each accepted click calls LeftPanelFragment.onClickProfile without the view.
 */
package com.misator.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class LeftPanelProfileClickListener extends DebouncingOnClickListener {
    final LeftPanelFragment$$ViewBinder binder;
    final LeftPanelFragment fragment;

    LeftPanelProfileClickListener(LeftPanelFragment$$ViewBinder leftPanelFragment$$ViewBinder, LeftPanelFragment leftPanelFragment) {
        this.binder = leftPanelFragment$$ViewBinder;
        this.fragment = leftPanelFragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onClickProfile();
    }
}
