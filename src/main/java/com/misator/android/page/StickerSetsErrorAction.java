/*
 * Handles a failed fetch of the sticker set list: codes 1 and 500 show their mapped message as a
 * long toast, and in every case the hosting activity is finished.
 */
package com.misator.android.page;

import android.widget.Toast;

import com.misator.android.network.ErrorCodeResolver;

final class StickerSetsErrorAction extends ErrorCodeResolver {
    final StickerSetListFragment fragment;

    StickerSetsErrorAction(StickerSetListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Throwable throwable) {
        int errorCode = resolveErrorCode(throwable);
        if (errorCode == 1 || errorCode == 500) {
            Toast.makeText(this.fragment.getActivity(), errorMessages.get(errorCode).intValue(), Toast.LENGTH_LONG).show();
        }
        this.fragment.getActivity().finish();
    }
}
