/*
 * Binds the sticker grid, set bar, preview wrapper and preview image into StickerFragment's
 * fields. It attaches an item-click listener to the grid and a debounced click listener to the
 * preview. Only the grid and the preview get listeners.
 */
package com.misator.android.fragment.talkpage;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.misator.voicetalk.android.R;

public class StickerFragment$$ViewBinder<T extends StickerFragment> implements ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sticker_grid, "field 'stickerGrid' and method 'onStickerItemClick'");
    target.stickerGrid = finder.castView(view, R.id.sticker_grid, "field 'stickerGrid'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Forwards the parent, the view and the position, and drops the row id p3, since the
          // handler takes only three parameters.
          target.onStickerItemClick(p0, p1, p2);
        }
      });
    // The set bar and the preview wrapper are stored without any listener.
    target.stickerSetBar = finder.castView(finder.findRequiredView(source, R.id.stickerset_bar, "field 'stickerSetBar'"), R.id.stickerset_bar, "field 'stickerSetBar'");
    // No cast is needed, because the field's declared type is View.
    target.stickerPreviewWrapper = finder.findRequiredView(source, R.id.sticker_preview_wrapper, "field 'stickerPreviewWrapper'");
    view = finder.findRequiredView(source, R.id.sticker_preview, "field 'stickerPreview' and method 'onStickerSelect'");
    target.stickerPreview = finder.castView(view, R.id.sticker_preview, "field 'stickerPreview'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onStickerSelect(p0);
          
        }
      });
  }

  /**
   * Only the fields are cleared, and both listeners remain on their views.
   */
  @Override public void unbind(T target) {
    target.stickerGrid = null;
    target.stickerSetBar = null;
    target.stickerPreviewWrapper = null;
    target.stickerPreview = null;
  }
}
