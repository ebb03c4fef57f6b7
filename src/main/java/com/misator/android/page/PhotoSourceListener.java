/*
 * Starts the activity that supplies the profile photo for the chosen dialog item, under request
 * code 101 for a gallery pick or 102 for a camera shot. The page must tell its results apart by
 * these codes.
 */
package com.misator.android.page;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.valravio.library.listener.BaseDialogListener;

import java.io.File;

/**
 * The profile photo's source: 0 picks an image from the gallery, 1 takes one with the camera.
 */
final class PhotoSourceListener extends BaseDialogListener {
    final EditProfilePage page;

    PhotoSourceListener(EditProfilePage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        // Any position other than 0 takes the camera path.
        if (position == 0) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            page.startActivityForResult(intent, 101);
        } else {
            // The name is kept on the page so the file can be found once the camera returns, and
            // the timestamp gives each shot a new name.
            page.photoName = "profile_" + System.currentTimeMillis() + ".jpg";
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The directory and name are joined by plain concatenation, so getTempImageDir must
            // end with a separator.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(page.app.getTempImageDir() + page.photoName)));
            page.startActivityForResult(intent, 102);
        }
    }
}
