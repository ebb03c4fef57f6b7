/*
 * Clears an active file search when the SearchView closes, by filtering FileListFragment on an
 * empty query.
 */
package com.misator.android.fragment;

import android.support.v7.widget.SearchView.OnCloseListener;

final class FileCloseListener implements OnCloseListener {
    final FileListFragment fragment;

    FileCloseListener(FileListFragment fileListFragment) {
        this.fragment = fileListFragment;
    }

    @Override
    public final boolean onClose() {
        if (!this.fragment.query.isEmpty()) {
            this.fragment.filter("");
        }
        // Returning false leaves the SearchView's own closing behaviour in place.
        return false;
    }
}
