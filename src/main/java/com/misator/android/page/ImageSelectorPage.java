/*
 * Lets the user take a photo or pick an image file, preview it with a caption, and return the
 * choice to the caller. onCreate sets up the page, then launches the camera or a content picker
 * depending on the request_code extra. onActivityResult loads the outcome into the zoomable
 * preview, and onSelectButtonClick puts the caption and, for picked files, the path into the
 * result. requestCode ties these steps together, so the select click acts according to how the
 * page was started.
 */
package com.misator.android.page;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.misator.android.fragment.talkpage.MessageAddonFragment;
import com.misator.voicetalk.android.R;

import java.io.File;

/** A page that provides a selected image picked from Camera or File Manager
 */
public class ImageSelectorPage extends BasePageActivity {
    /**
     * Set only in onActivityResult after a successful result; until then it is null.
     */
    String selectedPath = null;
    /**
     * Set in onCreate and checked again in onSelectButtonClick. A code that matches neither the
     * camera nor the image code launches nothing.
     */
    int requestCode;
    @Bind(R.id.image_selector_preview)
    protected SubsamplingScaleImageView imageView;
    @Bind(R.id.image_selector_caption)
    protected EditText captionField;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.page_imageselector);
        ButterKnife.bind(this);
        onUpdate();

        // A missing extra starts the camera.
        requestCode = getIntent().getIntExtra("request_code", MessageAddonFragment.cameraRequestCode);
        // Capture image if camera is requested
        if (requestCode == MessageAddonFragment.cameraRequestCode) {
            // The camera is told to write its picture to tmp.jpg in the app's temp image
            // directory, and mkdirs creates that directory first if it is missing.
            File file = new File(app.getTempImageDir());
            file.mkdirs();
            file = new File(file, "tmp.jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            try {
                startActivityForResult(intent, MessageAddonFragment.cameraRequestCode);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(ImageSelectorPage.this,
                        R.string.please_install_camera, Toast.LENGTH_SHORT).show();
                // Without a camera app the page ends at once, so the caller sees a cancel instead
                // of a result with no image.
                setResult(RESULT_CANCELED);
                finish();
            }
        }

        // Select image if select from file manager is requested
        else if (requestCode == MessageAddonFragment.imageRequestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(intent, MessageAddonFragment.imageRequestCode);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(ImageSelectorPage.this,
                        R.string.please_install_fileman, Toast.LENGTH_LONG).show();
                setResult(RESULT_CANCELED);
                finish();
            }
        }

    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK, such as backing out of the camera or the picker, also ends
        // this page as cancelled.
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            if (requestCode == MessageAddonFragment.cameraRequestCode) {
                // For a capture, the preview reads the temp file the camera was told to write, not
                // the returned data.
                selectedPath = "file://" + app.getTempImageDir() + "tmp.jpg";
            } else {
                selectedPath = data.getData().toString();
            }

            imageView.setImage(
                    ImageSource.uri(selectedPath)
            );
            // EXIF orientation makes the preview turn the picture the way the camera recorded it.
            imageView.setOrientation(
                    SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
        }
    }

    @OnClick(R.id.image_caption_select)
    public void onSelectButtonClick() {
        Intent intent = new Intent();
        String caption = captionField.getText().toString().trim();
        // A blank caption adds no extra at all. For example, "  " trims to "" and is skipped.
        if (caption.length() > 0)
            intent.putExtra("caption", caption);

        // The path is returned only for picked files, not for camera captures.
        if (requestCode == MessageAddonFragment.imageRequestCode)
            intent.putExtra("all_path", new String[]{ selectedPath });

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override protected final void onUpdate() {
        setSupportActionBar(
                (Toolbar) findViewById(R.id.toolbar_image_selector_page));
        getSupportActionBar().setTitle(R.string.image_picker);
    }

    /**
     * Stored into currentPageName in onResume, before the superclass's onResume runs.
     */
    protected static String pageTag = "ImageSelectorPage";

    @Override protected void onResume() {
        currentPageName = pageTag;
        super.onResume();
    }
}
