/*
 * Contract for adding a left menu entry and selecting one by index.
 */
package com.misator.android.fragment;

import com.misator.android.item.LeftMenu;

public interface LeftMenuHandler {
    void addItem(LeftMenu leftMenu);

    void selectItem(int i);
}
