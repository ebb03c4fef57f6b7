/*
 * Shows a grid of device images and returns the chosen file paths to its caller. onCreate finishes
 * at once when the launching intent has no action, and turns on tap-to-toggle and checkboxes only
 * for the action valrario.ACTION_MULTIPLE_PICK, matched ignoring case. It then starts
 * ImageLoaderThread to fill the adapter, and hides the caption field and widens the OK button
 * unless the valrario.WITH_CAPTION extra is true. The listeners reach back into this activity's
 * package-visible fields, which hold the state they share.
 */
package com.valrario.android.multipicker;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

public class MultiplePickerActivity extends ActionBarActivity {
    ImageAdapter adapter;
    GridView gridView;

    Button okButton;

    boolean withCaption;
    String action;
    EditText caption;
    /**
     * OnConfirmClickListener sets this after the first tap with an empty caption, so the next tap
     * returns the result instead of prompting again.
     */
    boolean captionHintShown = false;

    View.OnClickListener okClickListener = new OnConfirmClickListener(this);
    AdapterView.OnItemClickListener itemClickListener = new OnItemToggleListener(this);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutRes.page_multipicker);
        action = getIntent().getAction();

        if (action == null) {
            finish();
            return;
        }

        gridView = (GridView) findViewById(IdRes.gridGallery);
        gridView.setFastScrollEnabled(true);
        adapter = new ImageAdapter(getApplicationContext());

        if (action.equalsIgnoreCase("valrario.ACTION_MULTIPLE_PICK")) {
            findViewById(IdRes.page_multipicker_ok_button)
                    .setVisibility(View.VISIBLE);
            gridView.setOnItemClickListener(itemClickListener);
            adapter.showCheckbox = true;
        }

        gridView.setAdapter(adapter);
        okButton = (Button) findViewById(IdRes.page_multipicker_ok_button);
        okButton.setOnClickListener(okClickListener);
        ImageLoaderThread imageLoaderThread = new ImageLoaderThread(this);
        imageLoaderThread.start();
        withCaption = getIntent().getBooleanExtra("valrario.WITH_CAPTION", false);
        caption = (EditText) findViewById(IdRes.page_multipicker_caption);

        if (!withCaption) {
            caption.setVisibility(View.GONE);
            ViewGroup.LayoutParams okButtonLayoutParams = okButton.getLayoutParams();
            okButtonLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            okButton.setLayoutParams(okButtonLayoutParams);
        }
    }
}
