/*
 * Interface for objects that hand out a Toolbar through getToolbar.
 */
package com.misator.android.fragment;

import android.support.v7.widget.Toolbar;

/**
 * Provides a toolbar.
 */
public interface ToolbarProvider {

    Toolbar getToolbar();
}
