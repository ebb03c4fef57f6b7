/*
 * Routes a tap on the profile thumbnail to EditProfilePage.onThumbnailClick. The debouncing base
 * class drops a second tap that arrives right after the first.
 */
package com.misator.android.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class EditProfileThumbnailClickListener extends DebouncingOnClickListener {
    final EditProfilePage$$ViewBinder binder;
    final EditProfilePage page;

    EditProfileThumbnailClickListener(EditProfilePage$$ViewBinder binder, EditProfilePage page) {
        this.binder = binder;
        this.page = page;
    }

    @Override
    public void doClick(View view) {
        page.onThumbnailClick();
    }
}
