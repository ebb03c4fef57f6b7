/*
 * Binds InputBarFragment's views from an inflated layout. It looks up the text field and the
 * action button, stores them in the fragment's fields, and wires the action, addon and sticker
 * buttons to the fragment's click handlers. bind must run before those fields are read. Each
 * listener is Butter Knife's DebouncingOnClickListener, which drops a click that arrives right
 * after another one.
 */
package com.misator.android.fragment.talkpage;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.misator.android.view.ActionButton;
import com.misator.voicetalk.android.R;

public class InputBarFragment$$ViewBinder<T extends InputBarFragment> implements ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // goes into that error message.
    view = finder.findRequiredView(source, R.id.inputbar_textfield, "field 'textField'");
    target.textField = finder.castView(view, R.id.inputbar_textfield, "field 'textField'");
    view = finder.findRequiredView(source, R.id.inputbar_action_btn, "field 'actionButton' and method 'onActionButtonClick'");
    target.actionButton = finder.castView(view, R.id.inputbar_action_btn, "field 'actionButton'");
    // Clicks are forwarded through castParam, which casts the clicked view to the handler's
    // parameter type and fails with a message naming doClick and the handler if the type does not
    // match.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onActionButtonClick(
            finder.<ActionButton>castParam(p0, "doClick", 0, "onActionButtonClick", 0)
          );
          
        }
      });
    // The addon and sticker buttons have no field and only get a listener.
    view = finder.findRequiredView(source, R.id.inputbar_addon_btn, "method 'onAddonButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAddonButtonClick(
            finder.<ImageButton>castParam(p0, "doClick", 0, "onAddonButtonClick", 0)
          );
          
        }
      });
    view = finder.findRequiredView(source, R.id.inputbar_sticker_btn, "method 'onStickerButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onStickerButtonClick(
            finder.<ImageButton>castParam(p0, "doClick", 0, "onStickerButtonClick", 0)
          );
          
        }
      });
  }

  /**
   * Only the two fields are cleared, and the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.textField = null;
    target.actionButton = null;
  }
}
