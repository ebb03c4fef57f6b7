/*
 * Contract for an object that hands out its Toolbar on request.
 */
package com.misator.android.fragment;

import android.support.v7.widget.Toolbar;

public interface LeftPanelToolbarProvider {
    Toolbar getToolbar();
}
