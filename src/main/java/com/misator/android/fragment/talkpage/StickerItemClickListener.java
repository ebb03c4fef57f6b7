/*
 * Passes a grid item click to StickerFragment.onStickerItemClick with the adapter view, the item
 * view and its position, leaving out the row id; unlike the button listeners here, it has no
 * debounce.
 */
package com.misator.android.fragment.talkpage;

import android.view.View;
import android.widget.AdapterView;

final class StickerItemClickListener
        implements AdapterView.OnItemClickListener {
    final StickerFragment$$ViewBinder binder;
    final StickerFragment fragment;

    StickerItemClickListener(StickerFragment$$ViewBinder binder, StickerFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        this.fragment.onStickerItemClick(adapterView, view, position);
    }
}
