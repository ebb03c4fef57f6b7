/*
 * Attaches the views of the profile editing layout to an EditProfilePage. bind looks up each view
 * by id, casts it into the matching field, and wires the thumbnail's click listener. unbind clears
 * the same seven fields. Every lookup here is required, so bind can only succeed on a layout that
 * holds all seven ids.
 */
package com.misator.android.page;

import android.view.View;

import butterknife.ButterKnife;

import com.misator.voicetalk.android.R;

public class EditProfilePage$$ViewBinder<T extends EditProfilePage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editprofile_thumbnail, "field 'thumbnail' and method 'onThumbnailClick'");
    target.thumbnail = finder.castView(view, R.id.editprofile_thumbnail, "field 'thumbnail'");
    // The thumbnail is the only view given a listener here; every other lookup only fills a field.
    view.setOnClickListener(new EditProfileThumbnailClickListener(this, target));
    view = finder.findRequiredView(source, R.id.editprofile_title_name, "field 'titleNameField'");
    target.titleNameField = finder.castView(view, R.id.editprofile_title_name, "field 'titleNameField'");
    view = finder.findRequiredView(source, R.id.editprofile_first_name, "field 'firstNameField'");
    target.firstNameField = finder.castView(view, R.id.editprofile_first_name, "field 'firstNameField'");
    view = finder.findRequiredView(source, R.id.editprofile_last_name, "field 'lastNameField'");
    target.lastNameField = finder.castView(view, R.id.editprofile_last_name, "field 'lastNameField'");
    view = finder.findRequiredView(source, R.id.editprofile_position, "field 'positionField'");
    target.positionField = finder.castView(view, R.id.editprofile_position, "field 'positionField'");
    view = finder.findRequiredView(source, R.id.editprofile_tel_number, "field 'telNumberField'");
    target.telNumberField = finder.castView(view, R.id.editprofile_tel_number, "field 'telNumberField'");
    view = finder.findRequiredView(source, R.id.editprofile_email, "field 'email'");
    target.email = finder.castView(view, R.id.editprofile_email, "field 'email'");
  }

  /**
   * Only the field references are dropped; the click listener set in bind stays on the thumbnail
   * view.
   */
  @Override public void unbind(T target) {
    target.thumbnail = null;
    target.titleNameField = null;
    target.firstNameField = null;
    target.lastNameField = null;
    target.positionField = null;
    target.telNumberField = null;
    target.email = null;
  }
}
