/*
 * Binds the four addon buttons of MessageAddonFragment to its fields and sends a click on any of
 * them to the fragment's single onClick. That handler tells the buttons apart by comparing the
 * clicked view with those fields, so each field is set before its listener is attached. unbind
 * clears only the fields.
 */
package com.misator.android.fragment.talkpage;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.misator.voicetalk.android.R;

public class MessageAddonFragment$$ViewBinder<T extends MessageAddonFragment> implements ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.addon_file, "field 'fileButton' and method 'onClick'");
    target.fileButton = finder.castView(view, R.id.addon_file, "field 'fileButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The raw view is passed with no castParam, because onClick takes a plain View.
          target.onClick(p0);
          
        }
      });
    view = finder.findRequiredView(source, R.id.addon_image, "field 'imageButton' and method 'onClick'");
    target.imageButton = finder.castView(view, R.id.addon_image, "field 'imageButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
          
        }
      });
    view = finder.findRequiredView(source, R.id.addon_camera, "field 'cameraButton' and method 'onClick'");
    target.cameraButton = finder.castView(view, R.id.addon_camera, "field 'cameraButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
          
        }
      });
    view = finder.findRequiredView(source, R.id.addon_location, "field 'locationButton' and method 'onClick'");
    target.locationButton = finder.castView(view, R.id.addon_location, "field 'locationButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
          
        }
      });
  }

  /**
   * Once these fields are null, no click can match a button in onClick, while the listeners
   * themselves stay attached.
   */
  @Override public void unbind(T target) {
    target.fileButton = null;
    target.imageButton = null;
    target.cameraButton = null;
    target.locationButton = null;
  }
}
