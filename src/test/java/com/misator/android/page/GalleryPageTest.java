/*
 * Covers the image paths of the talk page. The gallery grid is searched, and its viewer saves an
 * image to the pictures directory. A camera photo goes through ImageSelectorPage with a caption.
 * Device pictures are chosen in the multiple picker. Robolectric does not launch activities from
 * startActivity, so each selector is built from the recorded intent, driven, and its result handed
 * back to the talk page through receiveResult. DevicePictures answers media queries with the files
 * that test writes.
 */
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
    public void theGallerySearchesTheChannelsImagesAndTheViewerSavesOne() throws Exception {
        Activity gallery = openOptionsEntry(AppRun.logInAndOpenTalkPage("alice@example.test", "password1"), R.id.talk_addon_allpic);
        assertTrue(gallery instanceof GalleryPage);
        waitFor(() -> gallery.findViewById(R.id.gallery_grid) != null
                && ((AdapterView<?>) gallery.findViewById(R.id.gallery_grid)).getCount() > 0);

        AdapterView<?> grid = (AdapterView<?>) gallery.findViewById(R.id.gallery_grid);
        // A search matches captions and senders; one that matches nothing leaves the grid empty.
        android.support.v7.widget.SearchView search = (android.support.v7.widget.SearchView) shadowOf(gallery).getOptionsMenu().findItem(R.id.action_search).getActionView();
        int all = grid.getCount();
        // "the site" must match one image, and "zz" none. An empty query restores the count taken
        // first.
        search.setQuery("the site", false);
        assertEquals(1, grid.getAdapter().getCount());
        search.setQuery("zz", false);
        assertEquals(0, grid.getAdapter().getCount());
        search.setQuery("", false);
        assertEquals(all, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Activity viewer = AppRun.open(shadowOf(app).getNextStartedActivity());
        assertTrue(viewer instanceof ImageViewerPage);
        // The viewer pages through every image in the grid.
        assertEquals(grid.getCount(), ((ImageViewerPage) viewer).viewPager.getAdapter().getCount());

        // Once downloaded, the image can be saved to the pictures folder.
        android.view.View save = viewer.findViewById(R.id.imageviewer_saveimage);
        // Save stays disabled until the image has downloaded.
        waitFor(save::isEnabled);
        save.performClick();
        // list() returns null when the directory does not exist, which counts as zero saved files;
        // exactly one is expected.
        String[] saved = new java.io.File(app.getPictureDirectory()).list();
        assertEquals(1, saved == null ? 0 : saved.length);
        assertEquals(app.getString(R.string.save_image_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * Writes a small JPEG there, as a camera would.
     */
    static void writePhoto(String path) throws java.io.IOException {
        // Writes a blank 64 by 48 bitmap as JPEG at quality 90. The file is created or truncated,
        // and the stream is closed even if compress throws.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void aCameraPhotoWithACaptionIsSentAsAnImage() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3 && app.isConnected());
        int stored = server.messageCount(TalkPage.currentChannelId);
        tapInInputBar(page, R.id.inputbar_addon_btn, R.id.addon_camera);
        android.content.Intent pick = shadowOf(app).getNextStartedActivity();
        // The selector is built by hand from the intent the camera button started.
        ImageSelectorPage selector = org.robolectric.Robolectric.buildActivity(ImageSelectorPage.class, pick).setup().get();

        // The camera writes its photo where it was asked to.
        android.content.Intent camera = shadowOf(selector).getNextStartedActivityForResult().intent;
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        writePhoto(output.getPath());
        shadowOf(selector).receiveResult(camera, Activity.RESULT_OK, null);
        ((android.widget.EditText) selector.findViewById(R.id.image_selector_caption)).setText("Site photo");
        // Clicking select sets the selector's result, which then reaches the talk page as the
        // answer to its pick.
        selector.findViewById(R.id.image_caption_select).performClick();
        shadowOf(page).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

        waitFor(() -> server.messageCount(TalkPage.currentChannelId) == stored + 1);
    }

    /**
     * The device's pictures, as MediaStore lists them.
     */
    public static class DevicePictures extends android.content.ContentProvider {
        /**
         * Static, so the test and the provider instance Robolectric creates share it. It is
         * cleared at the start of the test that fills it.
         */
        static final java.util.List<String> paths = new java.util.ArrayList<>();

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns are whatever projection the caller asked for. Each row is the path, then a
            // 1-based id, so MatrixCursor throws unless the projection has exactly two columns.
            // The selection, arguments and sort order are ignored.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            for (int i = 0; i < paths.size(); i++) {
                cursor.addRow(new Object[] {paths.get(i), i + 1});
            }
            return cursor;
        }

        /**
         * Only query is used; the other operations are no-ops.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void picturesPickedFromTheDeviceAreSentWithTheCaption() throws Exception {
        DevicePictures.paths.clear();
        for (String name : new String[] {"one.jpg", "two.jpg", "three.jpg"}) {
            java.io.File file = new java.io.File(app.getCacheDir(), name);
            writePhoto(file.getPath());
            DevicePictures.paths.add(file.getPath());
        }
        // Registered under the MediaStore authority, so the picker's media queries reach this
        // provider.
        org.robolectric.Robolectric.buildContentProvider(DevicePictures.class).create(android.provider.MediaStore.AUTHORITY);
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3 && app.isConnected());
        int stored = server.messageCount(TalkPage.currentChannelId);
        tapInInputBar(page, R.id.inputbar_addon_btn, R.id.addon_image);
        android.content.Intent pick = shadowOf(app).getNextStartedActivity();
        com.valrario.android.multipicker.MultiplePickerActivity picker = org.robolectric.Robolectric.buildActivity(com.valrario.android.multipicker.MultiplePickerActivity.class, pick).setup().get();

        AdapterView<?> grid = (AdapterView<?>) picker.findViewById(R.id.gridGallery);
        // The picker loads the three pictures asynchronously.
        waitFor(() -> grid.getCount() == 3);
        // The first and third items are clicked with real row views from the adapter.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        ((android.widget.EditText) picker.findViewById(R.id.page_multipicker_caption)).setText("Two of three");
        picker.findViewById(R.id.page_multipicker_ok_button).performClick();
        assertEquals(java.util.Arrays.asList("file://" + DevicePictures.paths.get(2), "file://" + DevicePictures.paths.get(0)),
                java.util.Arrays.asList(shadowOf(picker).getResultIntent().getStringArrayExtra("all_path")));
        shadowOf(page).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Two pictures must add exactly two messages to the current channel.
        waitFor(() -> server.messageCount(TalkPage.currentChannelId) == stored + 2);
    }
}
