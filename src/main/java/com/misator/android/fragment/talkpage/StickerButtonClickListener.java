/*
 * Forwards a debounced tap on the sticker button to InputBarFragment.onStickerButtonClick, first
 * casting the tapped view to ImageButton through the ButterKnife Finder that was passed in at
 * binding.
 */
package com.misator.android.fragment.talkpage;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

final class StickerButtonClickListener
        extends DebouncingOnClickListener {
    final InputBarFragment$$ViewBinder binder;
    final InputBarFragment fragment;
    final ButterKnife.Finder finder;

    StickerButtonClickListener(InputBarFragment$$ViewBinder binder, InputBarFragment fragment, ButterKnife.Finder finder) {
        super();
        this.binder = binder;
        this.fragment = fragment;
        this.finder = finder;
    }

    @Override
    public void doClick(View view) {
        // castParam carries the calling and target method names and parameter positions, so a view
        // of the wrong type is reported with those names rather than failing on a bare cast.
        this.fragment.onStickerButtonClick((ImageButton) this.finder.castParam(view, "doClick", 0, "onStickerButtonClick", 0));
    }
}
