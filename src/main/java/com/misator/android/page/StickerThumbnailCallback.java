/*
 * Shows the sticker set thumbnail once its image loads; if loading fails, the thumbnail keeps
 * whatever visibility it had.
 */
package com.misator.android.page;

import android.view.View;

import com.squareup.picasso.Callback;

final class StickerThumbnailCallback implements Callback {
    final StickerSetDetailPage page;

    StickerThumbnailCallback(StickerSetDetailPage page) {
        this.page = page;
    }

    @Override
    public final void onSuccess() {
        this.page.stickerThumbnail.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onError() {
    }
}
