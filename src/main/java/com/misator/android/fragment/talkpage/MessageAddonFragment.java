/*
 * Shows the message addon panel with file, image, camera and location buttons. Each button starts
 * a picker activity for a result through the TalkPage host, so the result reaches the activity
 * with one of the static request codes. Layout depends on the "above_bottom_fragment" argument.
 * When it is true, the panel pads its bottom by the bottom fragment's measured height. Otherwise
 * the panel wraps its content and pushes a BlankTalkFragment into the above-fragment container.
 * Any tap on the panel, including the background, dismisses overlays first.
 */
package com.misator.android.fragment.talkpage;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrario.android.multipicker.MultiplePickerActivity;
import com.nononsenseapps.filepicker.FilePickerActivity;
import com.valravio.core.AppCore;
import com.valravio.library.util.Tagged;
import com.misator.android.WtApp;
import com.misator.android.fragment.BlankTalkFragment;
import com.misator.android.page.ImageSelectorPage;
import com.misator.android.page.SelectLocationPage;
import com.misator.android.page.TalkPage;
import com.misator.voicetalk.android.R;

import java.io.File;

public class MessageAddonFragment extends Fragment implements View.OnClickListener, Tagged {
    /**
     * Request codes used to start each picker. They must stay distinct so the activity can tell
     * the results apart.
     */
    public static int fileRequestCode = 101;
    public static int imageRequestCode = 102;
    public static int cameraRequestCode = 103;
    public static int locationRequestCode = 104;
    public static int extraRequestCode = 106;

    /**
     * Fetched once, when the class loads, from the WtApp singleton.
     */
    private static AppCore appCore = WtApp.getInstance();

    @Bind(R.id.addon_file) protected Button fileButton;
    @Bind(R.id.addon_image) protected Button imageButton;
    @Bind(R.id.addon_camera) protected Button cameraButton;
    @Bind(R.id.addon_location) protected Button locationButton;

    private TalkPage talkPage;

    @Override
    public final String getPageName() {
        return "MessageAddonFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        talkPage = (TalkPage) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_addon, container, false);
        // Checked only when assertions are enabled at runtime.
        assert view != null;
        ButterKnife.bind(this, view);

        Bundle args = getArguments();
        if (args != null && args.getBoolean("above_bottom_fragment", false)) {
            // The bottom fragment and its view must exist at this point. If it has not been
            // measured yet, getMeasuredHeight returns 0 and no padding is added. For a bottom bar
            // measured at 120 px, the panel gets 120 px of bottom padding.
            Fragment bottomFragment = talkPage.getSupportFragmentManager().findFragmentById(R.id.talkpage_bottom_fragment);
            View bottomView = bottomFragment.getView();
            view.setPadding(0, 0, 0, bottomView.getMeasuredHeight());
        } else {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            BlankTalkFragment blankFragment = new BlankTalkFragment();
            Bundle blankArgs = new Bundle();
            // The blank fragment gets a double_pop_back flag, which StickerFragment's matching
            // branch does not set.
            blankArgs.putBoolean("double_pop_back", true);
            blankFragment.setArguments(blankArgs);
            // Added under the "above_fragment" back-stack name, so Back removes it as its own
            // step.
            talkPage.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.talkpage_above_fragment, blankFragment)
                .addToBackStack("above_fragment")
                .commit();
        }

        // A background tap matches none of the buttons in onClick, so only dismissOverlays runs.
        view.setOnClickListener(this);

        return view;
    }

    @Override
    @OnClick({R.id.addon_file, R.id.addon_image, R.id.addon_camera, R.id.addon_location})
    public void onClick(View v) {
        talkPage.dismissOverlays();

        // Buttons are matched by reference against the bound fields, so this only works while the
        // views are bound.
        if (fileButton == v) {
            Intent intent = new Intent(getActivity(), FilePickerActivity.class);
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
            intent.putExtra("nononsense.intent.ALLOW_CREATE_DIR", false);
            intent.putExtra("nononsense.intent.MODE", 0);
            // Started from the activity rather than the fragment, so the result is delivered to
            // TalkPage under fileRequestCode.
            talkPage.startActivityForResult(intent, MessageAddonFragment.fileRequestCode);
        } else if (imageButton == v) {
            Intent intent = new Intent(getActivity(), MultiplePickerActivity.class);
            intent.setAction("valrario.ACTION_MULTIPLE_PICK");
            intent.putExtra("valrario.WITH_CAPTION", true);
            talkPage.startActivityForResult(intent, MessageAddonFragment.imageRequestCode);
        } else if (cameraButton == v) {
            // Create the storage directory if it does not exist
            File mediaStorageDir = new File(appCore.getTempImageDir());
            // The return value is ignored. It is false when the directory already exists, which is
            // fine here.
            mediaStorageDir.mkdirs();

            // The try covers only starting the activity. If ImageSelectorPage cannot be resolved,
            // a short toast is shown instead.
            try {
                Intent intent = new Intent(talkPage, ImageSelectorPage.class);
                // The selector page gets the same code it is started with.
                intent.putExtra("request_code", cameraRequestCode);
                talkPage.startActivityForResult(intent, cameraRequestCode);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(talkPage, R.string.please_install_camera, Toast.LENGTH_SHORT).show();
            }
        } else if (locationButton == v) {
            Intent intent = new Intent(getActivity(), SelectLocationPage.class);
            // Same pattern for location, with the result returned under locationRequestCode.
            talkPage.startActivityForResult(intent, MessageAddonFragment.locationRequestCode);
        }
    }
}
