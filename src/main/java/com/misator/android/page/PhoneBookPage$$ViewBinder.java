/*
 * Attaches PhoneBookPage's toolbar, progress bar and list to the views of its layout when
 * ButterKnife.bind runs, and clears them again in unbind. Each lookup is required, and castView
 * converts the found view to the field's declared type. A tap on a list item goes to
 * PhoneBookItemClickListener, which is given both this binder and the page.
 */
package com.misator.android.page;

import android.view.View;

import butterknife.ButterKnife;

import com.misator.voicetalk.android.R;

public class PhoneBookPage$$ViewBinder<T extends PhoneBookPage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_phone_book_page, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_phone_book_page, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.phone_book_progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.phone_book_progress, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.phone_book_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.phone_book_list, "field 'listView'");
    // The click listener is set only once listView has been assigned just above.
    target.listView.setOnItemClickListener(new PhoneBookItemClickListener(this, target));
  }

  /**
   * Only the fields are cleared here; the click listener stays on the list view.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mProgressBar = null;
    target.listView = null;
  }
}
