/*
 * Fills the four view fields of a FileAdapter row holder and clears them again. bind looks each
 * view up by its required id in the source, casts it to the field's type and stores it. The finder
 * fails when an id is missing, and the quoted field name labels that failure.
 */
package com.misator.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.misator.voicetalk.android.R;

public class FileAdapter$ViewHolder$$ViewBinder<T extends FileAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.file_thumbnail, "field 'upLoaderThumb'");
    target.upLoaderThumb = finder.castView(view, R.id.file_thumbnail, "field 'upLoaderThumb'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'fileTitleName'");
    target.fileTitleName = finder.castView(view, R.id.title_name, "field 'fileTitleName'");
    view = finder.findRequiredView(source, R.id.uploader_name, "field 'uploadName'");
    target.uploadName = finder.castView(view, R.id.uploader_name, "field 'uploadName'");
    view = finder.findRequiredView(source, R.id.uploaded_datetime, "field 'uploadedDateTime'");
    target.uploadedDateTime = finder.castView(view, R.id.uploaded_datetime, "field 'uploadedDateTime'");
  }

  /**
   * Nulling the fields drops the holder's references to the row views, so bind has to run again
   * before the holder is used.
   */
  @Override public void unbind(T target) {
    target.upLoaderThumb = null;
    target.fileTitleName = null;
    target.uploadName = null;
    target.uploadedDateTime = null;
  }
}
