/*
 * Handles the pick in the entrance choice dialog by packing the page's id and the picked label
 * into a Bundle. Index 0 starts the check request under a progress dialog, and the result and
 * error actions end that flow. Index 1 and index 2 replace the page content with the watch or
 * history fragment, which receives the Bundle as its arguments.
 */
package com.misator.android.module.onair.page;

import rx.android.app.AppObservable;

import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.misator.android.module.onair.fragment.LiveHistoryFragment;
import com.misator.android.module.onair.fragment.LiveWatchFragment;
import com.misator.android.module.onair.item.CheckResult;
import com.misator.android.network.ApiClients;
import com.misator.voicetalk.android.R;

final class ItemSelectListener implements MaterialDialog.ListCallback {

    final EntrancePage page;
    final
    String[] items;

    ItemSelectListener(EntrancePage page, String[] items) {
        this.page = page;
        this.items = items;
    }

    @Override
    public final void onSelection(MaterialDialog dialog, View itemView, int index, CharSequence text) {
        Bundle data = new Bundle();
        data.putString("mi_id", page.miId);
        // The label becomes the progress dialog title or the fragment's "title" argument.
        data.putString("title", items[index]);

        if (index == 0) {
            // Non-cancelable, so it stays up until CheckResultAction or CheckErrorAction dismisses
            // it.
            MaterialDialog progress = new MaterialDialog.Builder(page)
                    .title(data.getString("title"))
                    .content(R.string.checking)
                    .progress(true, 0)
                    .cancelable(false)
                    .build();
            // bindActivity ties the request's emissions to the page, and the success and error
            // actions each get the same progress dialog to close.
            progress.show();
            // Storing the subscription lets EntrancePage.onDestroy cancel the request.
            page.subscription =
            AppObservable.bindActivity(page, ApiClients.createPlainService(CheckResult.RestAPI.class).check(data.getString("mi_id")))
                    .subscribe(new CheckResultAction(page,progress), new CheckErrorAction(page,progress));
        } else if (index == 1) {
            page.replaceFragment(LiveWatchFragment.class, data);
        } else if (index == 2) {
            page.replaceFragment(LiveHistoryFragment.class, data);
        }
    }
}
