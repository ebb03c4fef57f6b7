/*
 * Binds MessageReaderPage's message wrapper, readers text and time text to their views, and fails
 * if any id is missing. Unbind nulls all three fields.
 */
package com.misator.android.page;

import android.view.View;

import com.misator.voicetalk.android.R;

public class MessageReaderPage$$ViewBinder<T extends com.misator.android.page.MessageReaderPage> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found first and then cast to its field's type, and the quoted label names the
    // field in any error.
    view = finder.findRequiredView(source, R.id.message_wrapper, "field 'viewWrapper'");
    target.viewWrapper = finder.castView(view, R.id.message_wrapper, "field 'viewWrapper'");
    view = finder.findRequiredView(source, R.id.message_readers, "field 'readersTextView'");
    target.readersTextView = finder.castView(view, R.id.message_readers, "field 'readersTextView'");
    view = finder.findRequiredView(source, R.id.message_time, "field 'messageTimeView'");
    target.messageTimeView = finder.castView(view, R.id.message_time, "field 'messageTimeView'");
  }

  @Override public void unbind(T target) {
    target.viewWrapper = null;
    target.readersTextView = null;
    target.messageTimeView = null;
  }
}
