/*
 * Closes the sticker set detail page when its dialog is cancelled.
 */
package com.misator.android.page;

import android.content.DialogInterface;

final class StickerDetailCancelListener implements DialogInterface.OnCancelListener {
    final StickerSetDetailPage page;

    StickerDetailCancelListener(StickerSetDetailPage page) {
        this.page = page;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.page.finish();
    }
}
