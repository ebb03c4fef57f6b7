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
                && ((AdapterView<?>) gallery.findViewById(R.id.gallery_grid)).getCount() == 1);

        AdapterView<?> grid = (AdapterView<?>) gallery.findViewById(R.id.gallery_grid);
        grid.performItemClick(null, 0, 0);
        Activity viewer = AppRun.open(shadowOf(app).getNextStartedActivity());
        assertTrue(viewer instanceof ImageViewerPage);
        assertEquals(1, ((ImageViewerPage) viewer).viewPager.getAdapter().getCount());

        // Once downloaded, the image can be saved to the pictures folder.
        android.view.View save = viewer.findViewById(R.id.imageviewer_saveimage);
        waitFor(save::isEnabled);
        save.performClick();
        String[] saved = new java.io.File(app.getPictureDirectory()).list();
        assertEquals(1, saved == null ? 0 : saved.length);
        assertEquals(app.getString(R.string.save_image_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
