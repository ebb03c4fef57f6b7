/*
 * Retrofit callback that replaces the left panel's menu entries with the fetched list, kept in the
 * order received.
 */
package com.misator.android.fragment;

import com.misator.android.item.LeftMenu;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class LeftMenuCallback implements Callback<List<LeftMenu>> {
    final LeftPanelFragment fragment;

    LeftMenuCallback(LeftPanelFragment leftPanelFragment) {
        this.fragment = leftPanelFragment;
    }

    @Override
    public final void success(List<LeftMenu> result, Response response) {
        // A null body keeps the current menus, while an empty list clears them; a failure is
        // ignored and the menus stay unchanged.
        if (result != null) {
            this.fragment.leftMenuAdapter.clearMenus();
            for (LeftMenu menu : result) {
                this.fragment.leftMenuAdapter.addMenu(menu);
            }
        }
    }

    @Override
    public final void failure(RetrofitError exception) {
    }
}
