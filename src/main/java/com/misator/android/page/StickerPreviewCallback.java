package com.misator.android.page;

import android.view.View;

/**
 * Hides the spinner and shows the preview once it has loaded.
 */
final class StickerPreviewCallback implements com.squareup.a.m {
    final StickerSetDetailPage page;

    StickerPreviewCallback(StickerSetDetailPage page) {
        this.page = page;
    }

    @Override
    public final void a() {
        this.page.progressbar.setVisibility(View.GONE);
        this.page.stickerPreview.setVisibility(View.VISIBLE);
    }
}
