/*
 * Maps the left-menu response to true after it writes every entry with
 * LeftMenuDbManager.saveLeftMenu, one call per item in list order. An empty list writes nothing
 * but still lets the merged login stream continue.
 */
package com.misator.android.page;

import com.misator.android.database.LeftMenuDbManager;
import com.misator.android.item.LeftMenu;

import java.util.List;

final class FirstPageLeftMenuMapper implements rx.functions.Func1 {
    final FirstPage page;

    FirstPageLeftMenuMapper(FirstPage $receiver) {
        page = $receiver;
    }

    @Override
    public final Object call(Object result) {
        List<LeftMenu> leftMenus = (List<LeftMenu>) result;

        final LeftMenuDbManager dbManager = new LeftMenuDbManager(page);

        for (LeftMenu menu : leftMenus) {
            dbManager.saveLeftMenu(menu);
        }

        return true;
    }
}
