/*
 * When the phone book search box closes, clears any active filter so the full list comes back;
 * returning false lets SearchView close as usual.
 */
package com.misator.android.page;

import android.support.v7.widget.SearchView;

final class PhoneBookCloseListener implements SearchView.OnCloseListener {
    final PhoneBookPage page;

    PhoneBookCloseListener(PhoneBookPage page) {
        this.page = page;
    }

    @Override
    public final boolean onClose() {
        if (!this.page.query.isEmpty()) {
            this.page.filterList("");
        }
        return false;
    }
}
