/*
 * Binds ImageSelectorPage's zoomable preview and caption field, and sets a click listener on the
 * select button. Unbind clears only the two fields and leaves the button's listener in place.
 */
package com.misator.android.page;

import android.view.View;

import com.misator.voicetalk.android.R;

public class ImageSelectorPage$$ViewBinder<T extends com.misator.android.page.ImageSelectorPage> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_selector_preview, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image_selector_preview, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.image_selector_caption, "field 'captionField'");
    target.captionField = finder.castView(view, R.id.image_selector_caption, "field 'captionField'");
    // The select button is found but never stored in a field. Its listener gets this binder and
    // the target page.
    view = finder.findRequiredView(source, R.id.image_caption_select, "method 'onSelectButtonClick'");
    view.setOnClickListener(
      new ImageSelectorSelectClickListener(this, target)
    );
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.captionField = null;
  }
}
