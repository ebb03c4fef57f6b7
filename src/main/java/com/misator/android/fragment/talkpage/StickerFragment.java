/*
 * Shows the sticker panel, made of a bar of sticker-set buttons built from the subdirectories of
 * files/sticker, a grid of thumbnails for the chosen set, and a preview image. onResume rebuilds
 * the bar each time: a "history" button first, one button per set directory, and an "addmore"
 * button last, then it loads history into the grid. On API 11 and up, tapping a grid item shows a
 * preview, and tapping the preview selects the sticker. On older versions the item is selected at
 * once. Selecting stores the time in StickerDbManager and broadcasts "wt.STICKER_SELECT". Sticker
 * ids take the form set_file and are split on '_' to rebuild image paths.
 */
package com.misator.android.fragment.talkpage;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.valrario.util.FileComparator;
import com.squareup.picasso.Picasso;
import com.valravio.library.database.StickerDbManager;
import com.valravio.library.util.AppUtil;
import com.valravio.library.util.BroadcastUtil;
import com.valravio.library.util.Tagged;
import com.misator.android.WtApp;
import com.misator.android.adapter.StickerThumbnailAdapter;
import com.misator.android.fragment.BlankTalkFragment;
import com.misator.android.page.TalkPage;
import com.misator.voicetalk.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class StickerFragment extends Fragment implements View.OnClickListener, Tagged {
    private TalkPage talkPage;

    /**
     * One listener instance is created with the fragment and shared by every button in the set
     * bar.
     */
    private View.OnClickListener setItemClickListener = new StickerSetClickListener(this);

    @Bind(R.id.sticker_grid) protected GridView stickerGrid;
    @Bind(R.id.stickerset_bar) protected LinearLayout stickerSetBar;
    @Bind(R.id.sticker_preview_wrapper) protected View stickerPreviewWrapper;
    @Bind(R.id.sticker_preview) protected ImageView stickerPreview;

    /**
     * Created in onCreateView, after binding.
     */
    android.view.GestureDetector gestureDetector;

    /**
     * Never assigned in this class. onStickerItemClick places the preview at these coordinates.
     */
    float previewX, previewY;
    private String stickerDirPath;

    @Override
    public final String getPageName() {
        return "StickerFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        talkPage = (TalkPage) getActivity();
        // The trailing slash lets set names be appended directly. For example, set "cats" gives
        // <filesDir>/sticker/cats/thumbnail.
        stickerDirPath = talkPage.getFilesDir() + "/sticker/";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker, container, false);
        assert view != null;
        ButterKnife.bind(this, view);

        Bundle args = getArguments();
        if (args != null && args.getBoolean("above_bottom_fragment", false)) {
            Fragment bottomFragment = talkPage.getSupportFragmentManager().findFragmentById(R.id.talkpage_bottom_fragment);
            View bottomView = bottomFragment.getView();
            // Same rule as MessageAddonFragment: the bottom fragment's view must exist, and an
            // unmeasured view gives 0 padding.
            view.setPadding(0, 0, 0, bottomView.getMeasuredHeight());
        } else {
            // Unlike MessageAddonFragment, the blank fragment here gets no arguments.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            BlankTalkFragment blankFragment = new BlankTalkFragment();
            talkPage.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.talkpage_above_fragment, blankFragment)
                .addToBackStack("above_fragment")
                .commit();
        }

        view.setOnClickListener(this);

        gestureDetector = new android.view.GestureDetector(getActivity(), new StickerGestureListener(this));
        // The touch listener is set on the grid itself, so it sees touches on the thumbnails.
        stickerGrid.setOnTouchListener(new StickerTouchListener(this));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageView stickerSetBtn;

        // Every set button is 32 dp square with a 4 dp margin on each side, so each takes 40 dp of
        // the bar.
        LinearLayout.LayoutParams stickerSetBtnLayoutParams = new LinearLayout.LayoutParams(AppUtil.dpToPx(32), AppUtil.dpToPx(32));
        int padding = AppUtil.dpToPx(4);
        stickerSetBtnLayoutParams.setMargins(padding, padding, padding, padding);

        // Clears the bar first so that repeated onResume calls do not duplicate the buttons.
        stickerSetBar.removeAllViews();

        stickerSetBtn = new ImageView(getActivity());
        stickerSetBtn.setTag("history");
        stickerSetBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        stickerSetBtn.setLayoutParams(stickerSetBtnLayoutParams);
        // Starts with the selected background, because history is the set loaded at the end of
        // this method.
        stickerSetBtn.setBackgroundResource(R.drawable.sticker_set_selected);
        stickerSetBtn.setImageResource(R.drawable.ic_stickerset_history);
        stickerSetBtn.setOnClickListener(setItemClickListener);
        stickerSetBar.addView(stickerSetBtn);

        // listFiles returns null when the directory is missing or unreadable. In that case the bar
        // holds only the history and addmore buttons.
        File[] files = new File(stickerDirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                file.getAbsolutePath();

                // Only directories become buttons, and plain files in the sticker folder are
                // skipped. The button's tag is the directory name.
                if (file.isDirectory()) {
                    stickerSetBtn = new ImageView(getActivity());
                    stickerSetBtn.setTag(file.getName());
                    stickerSetBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    stickerSetBtn.setLayoutParams(stickerSetBtnLayoutParams);
                    stickerSetBtn.setBackgroundResource(R.drawable.sticker_set);
                    // Picasso loads the set's icon.png asynchronously with no callback, so the
                    // button may show empty until the icon arrives.
                    Picasso.with(getActivity()).load("file://"+file.getAbsolutePath()+"/icon.png").into(stickerSetBtn, null);
                    stickerSetBtn.setOnClickListener(setItemClickListener);

                    stickerSetBar.addView(stickerSetBtn);
                }
            }
        }

        stickerSetBtn = new ImageView(getActivity());
        stickerSetBtn.setTag("addmore");
        stickerSetBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        stickerSetBtn.setLayoutParams(stickerSetBtnLayoutParams);
        stickerSetBtn.setBackgroundResource(R.drawable.sticker_set);
        stickerSetBtn.setImageResource(R.drawable.stickerset_more);
        stickerSetBtn.setOnClickListener(setItemClickListener);
        stickerSetBar.addView(stickerSetBtn);

        // The grid is reset to history on every resume, whichever set was open before.
        loadStickerSet("history");
    }

    protected final void loadStickerSet(String stickerSetName) {
        ArrayList<String> stickerIds = new ArrayList<>();

        if (stickerSetName.equals("history")) {
            StickerDbManager manager = new StickerDbManager(getActivity());

            // History ids come from the database rather than the file system.
            stickerIds = manager.getStickerIds();
        } else {
            // The thumbnail directory must exist. Otherwise listFiles returns null and
            // Arrays.asList throws NullPointerException.
            List<File> files = Arrays.asList(new File(stickerDirPath + stickerSetName + "/thumbnail").listFiles());
            // listFiles gives no guaranteed order, so FileComparator fixes the grid order.
            Collections.sort(files, new FileComparator());
            for (File file : files) {
                // For set "cats" and file "01.png" the id is "cats_01". replace strips every
                // ".png" in the name, not only the suffix.
                stickerIds.add(stickerSetName + "_" + file.getName().replace(".png", ""));
            }
        }

        // Hides any preview from the previous set before the grid is swapped.
        stickerPreviewWrapper.setVisibility(View.GONE);
        stickerGrid.setAdapter(new StickerThumbnailAdapter(getActivity(), stickerIds));
    }

    @OnItemClick(R.id.sticker_grid) public void onStickerItemClick(AdapterView<?> parent, View view, int position) {
        String stickerId = (String) parent.getItemAtPosition(position);

        // setX and setY need API 11. Older devices skip the preview.
        if (Build.VERSION.SDK_INT >= 11) {
            String[] segments = stickerId.split("_");

            String rootPath = "file://"+ WtApp.getInstance().getFilesDir();
            String imagePath = rootPath + "/sticker/"+segments[0]+"/image/"+segments[1];

            Picasso.with(getActivity()).load(imagePath+".png").noFade().into(stickerPreview, null);

            // onStickerSelect reads this tag when the preview is clicked.
            stickerPreview.setTag(stickerId);

            stickerPreview.setX(previewX);
            stickerPreview.setY(previewY);
            stickerPreviewWrapper.setVisibility(View.VISIBLE);
        } else {
            // On older versions the id is put on the grid item view so onStickerSelect can read it
            // the same way.
            view.setTag(stickerId);
            onStickerSelect(view);
        }
    }

    @OnClick(R.id.sticker_preview) protected void onStickerSelect(View stickerView) {
        String stickerId = (String) stickerView.getTag();
        StickerDbManager stickerDbManager = new StickerDbManager(getActivity());
        // Records the current time in milliseconds against the sticker id. History ids are read
        // back from this same manager.
        stickerDbManager.saveTime(stickerId, new Date().getTime());

        Intent intent = new Intent("wt.STICKER_SELECT");
        intent.putExtra("sticker_id", stickerId);
        // Receivers read the chosen sticker from the "sticker_id" extra.
        BroadcastUtil.sendBroadcast(this, intent);
    }

    @Override
    public void onClick(View v) {
        // Clicks on the panel background only dismiss overlays.
        talkPage.dismissOverlays();
    }
}
