/*
 * Tests the on-air entrance page that the left menu's "On Air" link opens. openMenuLink logs in,
 * follows the link and picks a position in the dialog's list. The tests pick 0 to go on air, 1 to
 * watch live and 2 for history. Each test then follows the page to the activity it starts, a
 * viewer or the store, and checks that the page finishes. The history test also exercises refresh
 * across a pause and search with a row reused for another recording.
 */
package com.misator.android.module.onair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.misator.android.AppRun;
import com.misator.android.AppTest;
import com.misator.android.module.onair.page.EntrancePage;
import com.misator.voicetalk.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class EntrancePageTest extends AppTest {

    /**
     * Opens the left menu's link of the given title and chooses the entry of the on-air dialog.
     */
    private Activity openMenuLink(String title, int choice) throws Exception {
        // openLeftMenuLink comes from AppTest. The chooser's list is the first ListView
        // AppRun.find meets under the latest dialog's decor view, and it is clicked by position
        // with a null view.
        Activity opened = openLeftMenuLink(AppRun.logInAndOpenTalkPage("alice@example.test", "password1"), title);
        ((ListView) AppRun.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof ListView)).performItemClick(null, choice, choice);
        return opened;
    }

    @Test
    public void watchLiveListsTheStreamsAndOpensTheViewer() throws Exception {
        Activity page = openMenuLink("On Air", 1);
        assertTrue(page instanceof EntrancePage);
        // The stream list loads asynchronously; exactly one stream is expected.
        waitFor(() -> page.findViewById(android.R.id.list) != null && ((ListView) page.findViewById(android.R.id.list)).getCount() == 1);
        ListView streams = (ListView) page.findViewById(android.R.id.list);

        streams.performItemClick(null, 0, 0);
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals("streamviewer", viewer.getData().getScheme());
        // Starting the viewer must also finish the entrance page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void goingOnAirWithoutTheBroadcasterAppOffersToInstallIt() throws Exception {
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves, so the app finds no broadcaster app.
        shadowOf(app).checkActivities(true);
        Activity page = openMenuLink("On Air", 0);
        // A page paused while the check runs gets its answer all the same.
        pauseAndResume(page);
        // The dialog only counts once its positive button is visible, which marks the offer to
        // install.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.Dialog.BUTTON_POSITIVE).getVisibility() == android.view.View.VISIBLE);
        // Switched off again so the store intent can start without a resolving activity.
        shadowOf(app).checkActivities(false);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("play.google.com", shadowOf(app).getNextStartedActivity().getData().getHost());
        assertTrue(page.isFinishing());
    }

    @Test
    public void historyPlaysARecordingWithoutTheMediaController() throws Exception {
        Activity page = openMenuLink("On Air", 2);
        // History loads three recordings.
        waitFor(() -> page.findViewById(android.R.id.list) != null && ((ListView) page.findViewById(android.R.id.list)).getCount() == 3);
        ListView list = (ListView) page.findViewById(android.R.id.list);
        // A load cut off when the page pauses is made again when it resumes.
        android.support.v4.widget.SwipeRefreshLayout refresh = pullToRefresh(list);
        pauseAndResume(page);
        waitFor(() -> !refresh.isRefreshing());

        // A search passes over the recording with no stream name, and the row that showed it, with
        // no duration, shows the duration of the one in its place.
        android.support.v7.widget.SearchView search = (android.support.v7.widget.SearchView) ((android.support.v7.widget.Toolbar) page.findViewById(R.id.toolbar_entrance_page))
                .getMenu().findItem(R.id.live_history_action_search).getActionView();
        // Passing false only filters the list and submits nothing. "monday" must leave exactly one
        // row.
        search.setQuery("monday", false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, list.getCount());
        assertEquals(android.view.View.VISIBLE, list.getChildAt(0).findViewById(R.id.live_history_duration).getVisibility());

        list.performItemClick(null, 0, 0);
        android.net.Uri viewer = shadowOf(app).getNextStartedActivity().getData();
        // The viewer URL carries withMediaController=false for recordings.
        assertEquals("false", viewer.getQueryParameter("withMediaController"));
    }
}
