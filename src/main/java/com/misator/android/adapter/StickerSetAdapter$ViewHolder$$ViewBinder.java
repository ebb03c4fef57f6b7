/*
 * Binds a sticker set row's name, publisher and thumbnail views into its view holder, and clears
 * them again on unbind.
 */
package com.misator.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.misator.voicetalk.android.R;

public class StickerSetAdapter$ViewHolder$$ViewBinder<T extends StickerSetAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up by id in the row and cast to the field's type. A missing id makes
    // findRequiredView throw, and the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.stickerset_name, "field 'name'");
    target.name = finder.castView(view, R.id.stickerset_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.stickerset_publisher, "field 'publisher'");
    target.publisher = finder.castView(view, R.id.stickerset_publisher, "field 'publisher'");
    view = finder.findRequiredView(source, R.id.stickerset_thumbnail, "field 'thumbnail'");
    target.thumbnail = finder.castView(view, R.id.stickerset_thumbnail, "field 'thumbnail'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.publisher = null;
    target.thumbnail = null;
  }
}
