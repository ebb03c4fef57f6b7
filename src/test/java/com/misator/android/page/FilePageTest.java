/*
 * Opens the all-files entry of the talk page's options menu and waits for at least three files.
 * Filtering goes through the pager's current FileListFragment and must survive a pull-to-refresh.
 * A refresh cut off by pausing the page must finish after it resumes. Tapping the first file must
 * start a view intent for a download URL on the server.
 */
package com.misator.android.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.misator.android.AppRun;
import com.misator.android.AppTest;
import com.misator.voicetalk.android.R;

import org.junit.Test;

public class FilePageTest extends AppTest {

    @Test
    public void theChannelsFilesAreListedAndATapOpensOne() throws Exception {
        Activity files = openOptionsEntry(AppRun.logInAndOpenTalkPage("alice@example.test", "password1"), R.id.talk_addon_allfiles);
        assertTrue(files instanceof FilePage);
        waitFor(() -> files.findViewById(android.R.id.list) != null && ((ListView) files.findViewById(android.R.id.list)).getCount() >= 3);
        ListView list = (ListView) files.findViewById(android.R.id.list);
        int all = list.getCount();

        // A search still in place narrows the list that a pull loads again.
        com.misator.android.fragment.FileListFragment fragment = (com.misator.android.fragment.FileListFragment) ((FilePage) files).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + ((FilePage) files).mViewPager.getId() + ":" + ((FilePage) files).mViewPager.getCurrentItem());
        // "report" matches exactly one file.
        fragment.filter("report");
        assertEquals(1, list.getCount());
        android.support.v4.widget.SwipeRefreshLayout refresh = pullToRefresh(list);
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(1, list.getCount());
        // An empty filter must bring back the full count taken before filtering.
        fragment.filter("");
        assertEquals(all, list.getCount());

        // A load cut off when the page pauses is made again when it resumes.
        pullToRefresh(list);
        pauseAndResume(files);
        waitFor(() -> !refresh.isRefreshing());

        ((ListView) files.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The tapped file opens as ACTION_VIEW on a URL under the server's /download/ path.
        assertTrue(view.getDataString().startsWith(server.httpUrl() + "/download/"));
    }
}
