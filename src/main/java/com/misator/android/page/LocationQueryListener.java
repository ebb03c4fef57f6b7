/*
 * Runs a location search on the picker page when the user submits a query. Returning true marks
 * the submit as handled; text changes return false and do nothing else.
 */
package com.misator.android.page;

import android.support.v7.widget.SearchView;

final class LocationQueryListener implements SearchView.OnQueryTextListener {
    final SelectLocationPage page;

    LocationQueryListener(SelectLocationPage page) {
        this.page = page;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        SelectLocationPage.searchLocation(this.page, query);
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        return false;
    }
}
