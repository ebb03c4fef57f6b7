/*
 * Shows one sticker set, fetched by the id in the intent's "stickerset_id" extra, and lets the
 * user install it. The request starts in each onResume and is unsubscribed in onPause, so it runs
 * again whenever the page returns. Results go to StickerSetLoadAction, and errors go to
 * StickerSetDetailErrorAction. showStickerSet fills the views and sets the button's state.
 * onDownloadStickerClick shows a cancelable progress dialog and runs StickerSetUnzipTask on the
 * stored set.
 */
package com.misator.android.page;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valravio.library.fragment.ProgressDialogFragment;
import com.valravio.library.util.AppUtil;
import com.misator.android.item.StickerSet;
import com.misator.android.network.ApiClients;
import com.misator.voicetalk.android.R;
import com.squareup.picasso.Picasso;

import rx.Subscription;
import rx.android.app.AppObservable;

/**
 * One sticker set from the store: its name, publisher, thumbnail and preview, and the button that
 * downloads and installs it.
 */
public class StickerSetDetailPage extends BasePageActivity {

    @Bind(R.id.toolbar_sticker_set_detail_page) protected Toolbar toolbar;
    @Bind(R.id.stickerset_detail_name) protected TextView name;
    @Bind(R.id.stickerset_detail_publisher) protected TextView publisher;
    @Bind(R.id.stickerset_detail_thumbnail) protected ImageView stickerThumbnail;
    @Bind(R.id.stickerset_detail_preview) protected ImageView stickerPreview;
    @Bind(R.id.stickerset_detail_progress) protected View progressbar;
    @Bind(R.id.stickerset_detail_download) protected Button downloadButton;

    /**
     * onDownloadStickerClick does nothing while this is null.
     */
    StickerSet stickerSet;
    /**
     * One dialog instance serves the whole life of the page, and its arguments are set again
     * before each show.
     */
    final ProgressDialogFragment progressDialog = new ProgressDialogFragment();
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_sticker_set_detail);
        ButterKnife.bind(this);
        onUpdate();
    }

    @Override
    protected void onUpdate() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // cache keeps the single response for any later subscriber, and bindActivity ties its
        // delivery to this activity.
        subscription = AppObservable.bindActivity(this, ApiClients.createPlainService(StickerSet.RestAPI.class)
                .getStickerSet(getIntent().getStringExtra("stickerset_id"))).cache()
                .subscribe(new StickerSetLoadAction(this), new StickerSetDetailErrorAction(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A response still in flight is dropped here and requested again on the next onResume.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    final void showStickerSet(StickerSet set) {
        // Gson builds the set without its context, which the download needs.
        set.context = this;
        getSupportActionBar().setTitle(set.name);
        name.setText(set.name);
        publisher.setText(set.publisher);
        // Each image load gets its own callback object, both built with this page.
        Picasso.with(this).load(set.getThumbnailUrl()).into(stickerThumbnail, new StickerThumbnailCallback(this));
        Picasso.with(this).load(set.getPreviewImageUrl()).into(stickerPreview, new StickerPreviewCallback(this));
        // An installed set disables the button and labels it as installed; otherwise the button
        // offers the download.
        downloadButton.setEnabled(!set.isLoaded());
        downloadButton.setText(getString(set.isLoaded() ? R.string.sticker_installed : R.string.download));
    }

    final void onDownloadStickerClick() {
        if (stickerSet == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("title", "");
        args.putString("message", AppUtil.getString(R.string.loading_data));
        progressDialog.setArguments(args);
        // The dialog can be cancelled, and StickerDetailCancelListener receives that cancel.
        progressDialog.setCancelable(true);
        progressDialog.cancelListener = new StickerDetailCancelListener(this);
        progressDialog.show(getSupportFragmentManager(), "progress_dialog");
        // execute starts the task with the stored set as its one argument.
        new StickerSetUnzipTask(this).execute(stickerSet);
    }
}
