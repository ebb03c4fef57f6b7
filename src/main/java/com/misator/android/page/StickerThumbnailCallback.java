package com.misator.android.page;

import android.view.View;

/**
 * Shows the thumbnail once its image has loaded.
 */
final class StickerThumbnailCallback implements com.squareup.a.m {
    final StickerSetDetailPage page;

    StickerThumbnailCallback(StickerSetDetailPage page) {
        this.page = page;
    }

    @Override
    public final void a() {
        this.page.stickerThumbnail.setVisibility(View.VISIBLE);
    }
}
