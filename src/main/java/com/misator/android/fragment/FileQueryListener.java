/*
 * Passes each typed or submitted search text to FileListFragment.filter, which drops one-character
 * text; returning true marks both events as handled, so the SearchView takes no default action.
 */
package com.misator.android.fragment;

import android.support.v7.widget.SearchView.OnQueryTextListener;

final class FileQueryListener implements OnQueryTextListener {
    final FileListFragment fragment;

    FileQueryListener(FileListFragment fileListFragment) {
        this.fragment = fileListFragment;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        this.fragment.filter(query);
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        this.fragment.filter(newText);
        return true;
    }
}
