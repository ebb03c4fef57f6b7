/*
 * When the sticker preview image loads, hides the progress bar and shows the preview; an error
 * changes nothing, so the spinner stays visible.
 */
package com.misator.android.page;

import android.view.View;

import com.squareup.picasso.Callback;

final class StickerPreviewCallback implements Callback {
    final StickerSetDetailPage page;

    StickerPreviewCallback(StickerSetDetailPage page) {
        this.page = page;
    }

    @Override
    public final void onSuccess() {
        this.page.progressbar.setVisibility(View.GONE);
        this.page.stickerPreview.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onError() {
    }
}
