/*
 * Stores the fetched sticker set on the detail page and then renders it, so the field is already
 * set when showStickerSet runs.
 */
package com.misator.android.page;

import com.misator.android.item.StickerSet;

final class StickerSetLoadAction implements rx.functions.Action1 {
    final StickerSetDetailPage page;

    StickerSetLoadAction(StickerSetDetailPage page) {
        this.page = page;
    }

    @Override
    public final void call(Object result) {
        StickerSet s = (StickerSet) result;
        this.page.stickerSet = s;
        this.page.showStickerSet(s);
    }
}
