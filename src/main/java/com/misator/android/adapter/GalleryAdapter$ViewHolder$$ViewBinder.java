/*
 * Binds the single image view of a GalleryAdapter row holder by its required id, casting it to
 * ImageView, and clears it on unbind.
 */
package com.misator.android.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.misator.voicetalk.android.R;

public class GalleryAdapter$ViewHolder$$ViewBinder<T extends GalleryAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_on_channel, "field 'imgQueue'");
    target.imgQueue = finder.castView(view, R.id.image_on_channel, "field 'imgQueue'");
  }

  /**
   * Nulling the field means the holder no longer references the row's view.
   */
  @Override public void unbind(T target) {
    target.imgQueue = null;
  }
}
