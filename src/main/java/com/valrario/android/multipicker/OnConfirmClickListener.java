/*
 * Handles the OK button: it collects the paths of selected items in grid order and returns them,
 * with the trimmed caption, as the activity's OK result, then finishes the activity.
 */
package com.valrario.android.multipicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

final class OnConfirmClickListener implements View.OnClickListener {

    final MultiplePickerActivity activity;

    OnConfirmClickListener(MultiplePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String captionText = activity.caption.getEditableText().toString().trim();

        // With captions on, the first tap with an empty caption only focuses the field and raises
        // the keyboard, and a second tap returns anyway. Example: withCaption true, empty text and
        // captionHintShown false take the else branch.
        if (!activity.withCaption || !captionText.isEmpty() || activity.captionHintShown) {
            ArrayList<PickedImage> selectedImages = new ArrayList<PickedImage>();
            for (int i = 0; i < activity.adapter.items.size(); i++) {
                if (!activity.adapter.items.get(i).selected) {
                    continue;
                }
                selectedImages.add(activity.adapter.items.get(i));
            }

            // When nothing was selected the array is empty, and the result is still RESULT_OK.
            String[] paths = new String[selectedImages.size()];
            for (int j = 0; j < paths.length; j++) {
                paths[j] = selectedImages.get(j).path;
            }

            Intent resultIntent = new Intent().putExtra("all_path", paths);
            // An empty caption is sent as a null extra, not as an empty string.
            resultIntent.putExtra("caption", captionText.isEmpty() ? null : captionText);
            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
        } else {
            activity.captionHintShown = true;
            InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mgr != null)
                mgr.showSoftInput(activity.caption, 0);
            activity.caption.requestFocus();
        }
    }
}
