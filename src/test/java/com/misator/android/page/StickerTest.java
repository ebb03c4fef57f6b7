/*
 * Tests for stickers: getting a set from the store into the panel and sending one of its stickers,
 * stepping an animated sticker's frames, and the store's failure paths. The panel's last set-bar
 * button opens the store, the store opens a set's detail page, and that page's download installs
 * the set under the app's files directory. The server's refuse switch drives the failures, and
 * each test turns it off again in a finally.
 */
package com.misator.android.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.misator.android.AppRun;
import com.misator.android.AppTest;
import com.misator.voicetalk.android.R;

import org.junit.Test;

import java.io.File;

public class StickerTest extends AppTest {

    /**
     * The seeded sticker set's id: a hex id, as the app's list ids expect.
     */
    static final String CATS = "5e1d2c3b4a5968778695a4b3";

    @Test
    public void aSetDownloadedFromTheStoreShowsInThePanelAndAStickerIsSent() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3);
        tapInInputBar(page, R.id.inputbar_sticker_btn);
        ViewGroup sets = (ViewGroup) page.findViewById(R.id.stickerset_bar);
        // The last button of the set bar opens the store.
        sets.getChildAt(sets.getChildCount() - 1).performClick();

        Activity store = AppRun.open(shadowOf(app).getNextStartedActivity());
        // The store's list loads asynchronously, and it holds one set.
        waitFor(() -> store.findViewById(android.R.id.list) != null && ((ListView) store.findViewById(android.R.id.list)).getCount() == 1);
        ((ListView) store.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        Activity detail = AppRun.open(shadowOf(app).getNextStartedActivity());
        // The download button becomes enabled once the detail has loaded.
        waitFor(() -> detail.findViewById(R.id.stickerset_detail_download).isEnabled());
        detail.findViewById(R.id.stickerset_detail_download).performClick();

        // The detail page finishes itself when the download and install end.
        waitFor(detail::isFinishing);
        assertTrue(new File(app.getFilesDir(), "sticker/" + CATS).isDirectory());

        // The panel, opened again, offers the set; a sticker tapped and then its preview is sent.
        int stored = server.messageCount(TalkPage.currentChannelId);
        page.findViewById(R.id.inputbar_sticker_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup bar = (ViewGroup) page.findViewById(R.id.stickerset_bar);
        // The new set's button sits at index 1 of the bar and carries the set id as its tag.
        assertEquals(CATS, bar.getChildAt(1).getTag());
        bar.getChildAt(1).performClick();
        android.widget.GridView grid = (android.widget.GridView) page.findViewById(R.id.sticker_grid);
        // The set has three stickers.
        assertEquals(3, grid.getCount());
        grid.performItemClick(null, 0, 0);
        // The first preview is drawn where the fragment puts it (no tap moved it: the top left).
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View preview = page.findViewById(R.id.sticker_preview);
        // The position is checked within half a pixel of the origin.
        assertEquals(0f, preview.getX(), 0.5f);
        assertEquals(0f, preview.getY(), 0.5f);
        // Tapping the preview is what sends the sticker.
        preview.performClick();
        waitFor(() -> server.messageCount(TalkPage.currentChannelId) == stored + 1);
    }

    @Test
    public void anAnimatedStickerCyclesItsFramesUntilThePageHides() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3 && app.isConnected());
        TalkPageTest.openOnTheStrip(page, "Ops");
        waitFor(() -> AppRun.find(page.messageListView, v -> v instanceof com.valravio.library.view.StickerImageView) != null);
        android.view.View sticker = AppRun.find(page.messageListView, v -> v instanceof com.valravio.library.view.StickerImageView);
        // The current frame is a private field, so it is read through reflection.
        java.lang.reflect.Field frame = com.valravio.library.view.StickerImageView.class.getDeclaredField("currentFrame");
        frame.setAccessible(true);

        // After 1600 ms of looper time the sticker is on frame 3.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
        assertEquals(3, frame.getInt(sticker));
        // Once the page is paused, a further 2000 ms leaves the frame at 3, so the animation has
        // stopped.
        new android.app.Instrumentation().callActivityOnPause(page);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000));
        assertEquals(3, frame.getInt(sticker));
    }

    @Test
    public void theStoreClosesWhenItsListFailsAndAFailedDownloadInstallsNothing() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3);
        tapInInputBar(page, R.id.inputbar_sticker_btn);
        ViewGroup sets = (ViewGroup) page.findViewById(R.id.stickerset_bar);
        android.content.Intent more = null;
        // With the set list refused, the store closes itself.
        server.refuse("sticker_sets", true);
        try {
            sets.getChildAt(sets.getChildCount() - 1).performClick();
            // The store's intent is kept so the store can be opened again once the list is
            // allowed.
            more = shadowOf(app).getNextStartedActivity();
            Activity store = AppRun.open(more);
            waitFor(store::isFinishing);
        } finally {
            server.refuse("sticker_sets", false);
        }

        Activity store = AppRun.open(more);
        // Opened again with the same intent, the store now loads its one set.
        waitFor(() -> store.findViewById(android.R.id.list) != null && ((ListView) store.findViewById(android.R.id.list)).getCount() == 1);
        ((ListView) store.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        Activity detail = AppRun.open(shadowOf(app).getNextStartedActivity());
        waitFor(() -> detail.findViewById(R.id.stickerset_detail_download).isEnabled());
        // With the zip refused, the detail page shows the try-again toast.
        server.refuse("zip", true);
        try {
            detail.findViewById(R.id.stickerset_detail_download).performClick();
            waitFor(() -> app.getString(R.string.error_load_sticker_try_again).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        } finally {
            server.refuse("zip", false);
        }
        // After the failed download the detail page stays open and no set directory exists.
        assertTrue(!detail.isFinishing() && !new File(app.getFilesDir(), "sticker/" + CATS).exists());
    }
}
