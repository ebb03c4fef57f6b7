/*
 * Handles a failed file load: it ignores the throwable and only stops the fragment's refresh
 * spinner.
 */
package com.misator.android.fragment;

final class FileErrorCallback implements rx.functions.Action1 {
    final FileListFragment fragment;

    FileErrorCallback(FileListFragment fileListFragment) {
        this.fragment = fileListFragment;
    }

    @Override
    public final void call(Object throwable) {
        this.fragment.setRefreshing(false);
    }
}
