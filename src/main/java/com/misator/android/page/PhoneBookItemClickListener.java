/*
 * Passes taps on phone book list rows to the page by position only; the row view and row id are
 * not used.
 */
package com.misator.android.page;

import android.view.View;
import android.widget.AdapterView;

final class PhoneBookItemClickListener implements AdapterView.OnItemClickListener {
    final PhoneBookPage$$ViewBinder binder;
    final PhoneBookPage page;

    PhoneBookItemClickListener(PhoneBookPage$$ViewBinder binder, PhoneBookPage page) {
        this.binder = binder;
        this.page = page;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.page.onItemClick(i);
    }
}
