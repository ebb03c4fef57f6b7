/*
 * Robolectric tests of the app's start, of logout and of service teardown. Each test runs after
 * AppTest has started the app, run the services it asked for and pointed it at the test server.
 * The tests check the state left in the preferences, the databases and the started pages.
 */
package com.misator.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.misator.android.database.ChannelDbManager;
import com.misator.android.database.LeftMenuDbManager;
import com.misator.android.database.MemberDbManager;
import com.misator.android.database.MessageDbManager;
import com.misator.android.page.FirstPage;
import com.misator.android.page.TalkPage;

import com.valravio.library.util.BroadcastUtil;

import org.junit.Test;
import org.robolectric.android.controller.ServiceController;

public class AppCoreTest extends AppTest {

    @Test
    public void theAppStartsItsServiceAndWatchdogAndAFirstStartResetsTheSettings() {
        // AppTest's setup clears startedServices before it runs them, so index 0 is the first
        // service that the launched app asked to start.
        assertEquals(WtService.class.getName(), AppRun.startedServices.get(0));
        assertNotNull(WtWatchdog.getInstance());
        assertNotNull(WtApp.thumborBuilder);
        // With no pass key, the start logged out: the settings hold their defaults.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).contains("noti_enable"));
    }

    @Test
    public void logoutWipesTheStoresAndKeepsRememberMe() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        // The channel's history must have loaded first, so the stores hold rows that logout then
        // has to remove.
        waitFor(() -> AppRun.shownMessages(page) > 3);
        // The remember-me pair goes in through storeString and is read back through readString;
        // logout must leave both values in place.
        AppPrefs.storeString("remember_me_username", "alice@example.test");
        AppPrefs.storeString("remember_me_password", "password1");

        page.logout();

        assertNull(AppPrefs.getPassKey());
        assertEquals(0, new ChannelDbManager(app).getChannels(1).size());
        assertEquals(0, new MemberDbManager(app).getMembers().size());
        assertEquals(0, new LeftMenuDbManager(app).getLeftMenus().size());
        assertEquals(0, new MessageDbManager(app).getImageUrlsInChannel(page.getChannelId()).length);
        assertNull(AppPrefs.getString("last_channel_id", null));
        assertEquals("alice@example.test", AppPrefs.readString("remember_me_username", ""));
        assertEquals("password1", AppPrefs.readString("remember_me_password", ""));
        // Logout ends by starting the first page, which shows up as the next activity the app
        // started.
        assertEquals(FirstPage.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aServiceStartedTwiceHearsNoBroadcastOnceDestroyed() {
        // Entry 0 of opened is the service that setup built; a second start command, with start id
        // 2, comes before the destroy.
        ServiceController<?> service = (ServiceController<?>) AppRun.opened.get(0);
        service.startCommand(0, 2);
        service.destroy();
        AppPrefs.setPassKey("key");
        // Idling the main looper delivers any queued broadcast; the pass key that is still set
        // shows that no receiver of the destroyed service cleared it.
        BroadcastUtil.sendBroadcast(app, new Intent("wt.PASS_KEY_DISCARDED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("key", AppPrefs.getPassKey());
    }
}
