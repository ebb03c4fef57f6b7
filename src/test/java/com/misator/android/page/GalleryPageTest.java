package com.misator.android.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AdapterView;

import com.misator.android.AppRun;
import com.misator.android.AppTest;
import com.misator.voicetalk.android.R;

import org.junit.Test;

public class GalleryPageTest extends AppTest {

    @Test
    public void theGalleryShowsTheChannelsImagesAndTheViewerSavesOne() throws Exception {
        Activity gallery = openOptionsEntry(AppRun.logInAndOpenTalkPage("alice@example.test", "password1"), R.id.talk_addon_allpic);
        assertTrue(gallery instanceof GalleryPage);
        waitFor(() -> gallery.findViewById(R.id.gallery_grid) != null
                && ((AdapterView<?>) gallery.findViewById(R.id.gallery_grid)).getCount() > 0);

        AdapterView<?> grid = (AdapterView<?>) gallery.findViewById(R.id.gallery_grid);
        grid.performItemClick(null, 0, 0);
        Activity viewer = AppRun.open(shadowOf(app).getNextStartedActivity());
        assertTrue(viewer instanceof ImageViewerPage);
        assertEquals(grid.getCount(), ((ImageViewerPage) viewer).viewPager.getAdapter().getCount());

        // Once downloaded, the image can be saved to the pictures folder.
        android.view.View save = viewer.findViewById(R.id.imageviewer_saveimage);
        waitFor(save::isEnabled);
        save.performClick();
        String[] saved = new java.io.File(app.getPictureDirectory()).list();
        assertEquals(1, saved == null ? 0 : saved.length);
        assertEquals(app.getString(R.string.save_image_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCameraPhotoWithACaptionIsSentAsAnImage() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3 && app.isConnected());
        int stored = server.messageCount(TalkPage.currentChannelId);
        tapInInputBar(page, R.id.inputbar_addon_btn, R.id.addon_camera);
        android.content.Intent pick = shadowOf(app).getNextStartedActivity();
        ImageSelectorPage selector = org.robolectric.Robolectric.buildActivity(ImageSelectorPage.class, pick).setup().get();

        // The camera writes its photo where it was asked to.
        android.content.Intent camera = shadowOf(selector).getNextStartedActivityForResult().intent;
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(output.getPath())) {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(selector).receiveResult(camera, Activity.RESULT_OK, null);
        ((android.widget.EditText) selector.findViewById(R.id.image_selector_caption)).setText("Site photo");
        selector.findViewById(R.id.image_caption_select).performClick();
        shadowOf(page).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

        waitFor(() -> server.messageCount(TalkPage.currentChannelId) == stored + 1);
    }
}
