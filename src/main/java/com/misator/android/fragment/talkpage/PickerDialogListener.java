/*
 * Handles a choice from the two-item dialog built in TalkPanelFragment.onCameraButtonClick. Index
 * 0 (add photo) opens the multiple picker with captions enabled. Any other index makes sure the
 * temp image directory exists and then opens ImageSelectorPage with the camera request code. Both
 * branches start from the TalkPage activity, so results arrive in that activity's
 * onActivityResult, keyed by MessageAddonFragment's request codes.
 */
package com.misator.android.fragment.talkpage;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.valrario.android.multipicker.MultiplePickerActivity;
import com.valravio.library.listener.BaseDialogListener;
import com.misator.android.page.ImageSelectorPage;
import com.misator.voicetalk.android.R;

import java.io.File;

final class PickerDialogListener extends BaseDialogListener {
    PickerDialogListener(final TalkPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int position) {
        if (position == 0) {
            final Intent intent = new Intent(fragment.getActivity(), MultiplePickerActivity.class);
            intent.setAction("valrario.ACTION_MULTIPLE_PICK");
            intent.putExtra("valrario.WITH_CAPTION", true);
            fragment.talkPage.startActivityForResult(intent, MessageAddonFragment.imageRequestCode);

        } else {
            // mkdirs also creates missing parent directories, and it returns false without failing
            // if the directory already exists.
            new File(fragment.app.getTempImageDir()).mkdirs();
            try {
                final Intent intent = new Intent(fragment.talkPage, ImageSelectorPage.class);
                // The same code goes in the extra and in the request, so the selector can
                // report which request it is answering.
                intent.putExtra("request_code", MessageAddonFragment.cameraRequestCode);
                fragment.talkPage.startActivityForResult(intent, MessageAddonFragment.cameraRequestCode);
            } catch (final ActivityNotFoundException e) {
                // If no activity can handle the intent, a short toast is shown instead of the
                // exception propagating.
                Toast.makeText(fragment.talkPage, R.string.please_install_camera, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private final TalkPanelFragment fragment;
}
