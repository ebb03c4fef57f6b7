/*
 * Filters the phone book list as the user types and again on submit; both return true, so
 * SearchView takes no default action.
 */
package com.misator.android.page;

import android.support.v7.widget.SearchView;

final class PhoneBookQueryListener implements SearchView.OnQueryTextListener {
    final PhoneBookPage page;

    PhoneBookQueryListener(PhoneBookPage page) {
        this.page = page;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        this.page.filterList(query);
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        this.page.filterList(newText);
        return true;
    }
}
