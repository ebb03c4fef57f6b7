/*
 * Forwards a debounced click on ImageSelectorPage's select button to onSelectButtonClick, and
 * ignores taps that come before the debouncer allows clicks again.
 */
package com.misator.android.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ImageSelectorSelectClickListener extends DebouncingOnClickListener {
    final ImageSelectorPage$$ViewBinder binder;
    final ImageSelectorPage page;

    ImageSelectorSelectClickListener(ImageSelectorPage$$ViewBinder $receiver, ImageSelectorPage imageSelectorPage) {
        this.binder = $receiver;
        this.page = imageSelectorPage;
    }

    @Override
    public final void doClick(View view) {
        page.onSelectButtonClick();
    }
}
