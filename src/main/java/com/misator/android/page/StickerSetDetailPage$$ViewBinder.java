/*
 * Attaches StickerSetDetailPage's seven views from its layout when ButterKnife.bind runs, and
 * clears them in unbind. Each lookup is required, and castView converts the found view to the
 * field's declared type. Clicks on the download button go to StickerDownloadClickListener, which
 * is given both this binder and the page.
 */
package com.misator.android.page;

import android.view.View;

import butterknife.ButterKnife;

import com.misator.voicetalk.android.R;

public class StickerSetDetailPage$$ViewBinder<T extends StickerSetDetailPage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_sticker_set_detail_page, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_sticker_set_detail_page, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.stickerset_detail_name, "field 'name'");
    target.name = finder.castView(view, R.id.stickerset_detail_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.stickerset_detail_publisher, "field 'publisher'");
    target.publisher = finder.castView(view, R.id.stickerset_detail_publisher, "field 'publisher'");
    view = finder.findRequiredView(source, R.id.stickerset_detail_thumbnail, "field 'stickerThumbnail'");
    target.stickerThumbnail = finder.castView(view, R.id.stickerset_detail_thumbnail, "field 'stickerThumbnail'");
    view = finder.findRequiredView(source, R.id.stickerset_detail_preview, "field 'stickerPreview'");
    target.stickerPreview = finder.castView(view, R.id.stickerset_detail_preview, "field 'stickerPreview'");
    view = finder.findRequiredView(source, R.id.stickerset_detail_progress, "field 'progressbar'");
    // The progress field is declared as a plain View, so the found view is stored without a cast.
    target.progressbar = view;
    view = finder.findRequiredView(source, R.id.stickerset_detail_download, "field 'downloadButton' and method 'onDownloadStickerClick'");
    target.downloadButton = finder.castView(view, R.id.stickerset_detail_download, "field 'downloadButton'");
    // The listener is set on view, the same object that was just cast into downloadButton.
    view.setOnClickListener(new StickerDownloadClickListener(this, target));
  }

  /**
   * Only the fields are cleared; the click listener stays on the button.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.name = null;
    target.publisher = null;
    target.stickerThumbnail = null;
    target.stickerPreview = null;
    target.progressbar = null;
    target.downloadButton = null;
  }
}
