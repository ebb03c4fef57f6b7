/*
 * Handles a failed sticker set fetch. For resolved codes 1 and 500 it shows the matching message
 * from the inherited table as a long toast; for every code it closes the page.
 */
package com.misator.android.page;

import android.widget.Toast;

import com.misator.android.network.ErrorCodeResolver;

final class StickerSetDetailErrorAction extends ErrorCodeResolver {
    final StickerSetDetailPage page;

    StickerSetDetailErrorAction(StickerSetDetailPage page) {
        this.page = page;
    }

    @Override
    public final void call(Throwable throwable) {
        int errorCode = resolveErrorCode(throwable);
        if (errorCode == 1 || errorCode == 500) {
            Toast.makeText(this.page, errorMessages.get(errorCode).intValue(), Toast.LENGTH_LONG).show();
        }
        this.page.finish();
    }
}
