/*
 * Sends taps on the sticker download button to the detail page; the debouncing base class drops
 * repeated taps that arrive in quick succession.
 */
package com.misator.android.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class StickerDownloadClickListener extends DebouncingOnClickListener {
    final StickerSetDetailPage$$ViewBinder binder;
    final StickerSetDetailPage page;

    StickerDownloadClickListener(StickerSetDetailPage$$ViewBinder binder, StickerSetDetailPage page) {
        this.binder = binder;
        this.page = page;
    }

    @Override
    public final void doClick(View view) {
        this.page.onDownloadStickerClick();
    }
}
