/*
 * Lists the sticker sets from the server and opens the detail page for a tapped set, passing its
 * id as the stickerset_id extra. The request starts on every resume and its subscription is
 * cancelled on pause, so each return to the screen fetches the list again.
 */
package com.misator.android.page;

import rx.android.app.AppObservable;

import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.misator.android.network.ApiClients;
import com.misator.android.item.StickerSet;

public final class StickerSetListFragment extends ListFragment {
    rx.Subscription subscription;

    @Override
    public final void onResume() {
        super.onResume();
        // Binding to the fragment delivers results on the main thread and only while the fragment
        // is attached.
        this.subscription = AppObservable.bindFragment(this, ApiClients.createPlainService(StickerSet.RestAPI.class).getStickerSets()).cache().subscribe(new StickerSetsLoadedAction(this), new StickerSetsErrorAction(this));
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        StickerSet stickerSet = (StickerSet) l.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), StickerSetDetailPage.class);
        intent.putExtra("stickerset_id", stickerSet.id);
        startActivity(intent);
    }
}
