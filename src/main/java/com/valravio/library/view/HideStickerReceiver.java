/*
 * Handles the local broadcast the sticker view registers for. It marks the sticker detached so its
 * pending frame tick stops, and unregisters itself so it acts once per registration.
 */
package com.valravio.library.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

final class HideStickerReceiver extends BroadcastReceiver {
    
    final StickerImageView sticker;
    
    HideStickerReceiver(StickerImageView target) {
        sticker = target;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        sticker.attached = false;
        LocalBroadcastManager.getInstance(sticker.getContext()).unregisterReceiver(this);
    }
};
