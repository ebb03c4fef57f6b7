/*
 * Fills the sticker set list with a new adapter holding the fetched sets; because each load
 * creates a new adapter, every resume replaces the previous list.
 */
package com.misator.android.page;

import com.misator.android.adapter.StickerSetAdapter;
import com.misator.android.item.StickerSet;

import java.util.List;

final class StickerSetsLoadedAction implements rx.functions.Action1 {
    final StickerSetListFragment fragment;

    StickerSetsLoadedAction(StickerSetListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object result) {
        List<StickerSet> stickerSets = (List) result;
        StickerSetAdapter adapter = new StickerSetAdapter(this.fragment.getActivity());
        adapter.stickerSets = stickerSets;
        adapter.notifyDataSetChanged();
        this.fragment.setListAdapter(adapter);
    }
}
