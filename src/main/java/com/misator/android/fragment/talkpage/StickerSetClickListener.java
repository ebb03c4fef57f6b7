/*
 * Handles a tap on a sticker set tab: it resets every tab in the fragment's set bar to the normal
 * background and highlights the tapped one. Then it either opens StickerSetListPage or loads the
 * set named by the tab's tag.
 */
package com.misator.android.fragment.talkpage;

import android.content.Intent;
import android.view.View;

import com.misator.android.page.StickerSetListPage;
import com.misator.voicetalk.android.R;

final class StickerSetClickListener
        implements View.OnClickListener {
    final StickerFragment fragment;

    StickerSetClickListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clearing every child first leaves exactly one highlighted tab.
        for (int i = 0; i < this.fragment.stickerSetBar.getChildCount(); i++) {
            this.fragment.stickerSetBar.getChildAt(i).setBackgroundResource(R.drawable.sticker_set);
        }
        v.setBackgroundResource(R.drawable.sticker_set_selected);
        // Every tab must carry a non-null String tag; the tag "addmore" marks the add-more tab and
        // is never passed on as a set id.
        String setId = (String) v.getTag();
        if (setId.equals("addmore")) {
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), StickerSetListPage.class));
        } else {
            this.fragment.loadStickerSet(setId);
        }
    }
}
