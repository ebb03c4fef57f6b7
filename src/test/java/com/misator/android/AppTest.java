package com.misator.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * A test of the app as Robolectric starts it from the manifest. Statics that the app keeps for
 * its lifetime are pointed at this test's app, and dropped after it, since Robolectric starts a
 * new app for each test in the same class loader.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected WtApp app;
    protected StandInServer server;

    @Before
    public final void startApp() throws Exception {
        app = (WtApp) RuntimeEnvironment.getApplication();
        for (String owner : new String[] {"com.misator.android.message.Message", "com.misator.android.audio.PcmPlayer"}) {
            // These classes keep the app in a static. Without this they would hold the last test's
            // app.
            setStatic(owner, "app", app);
        }
        setStatic("com.misator.android.fragment.talkpage.MessageAddonFragment", "appCore", app);
        // The first start's service finds no pass key and logs out again, which resets the
        // settings; the server settings go in after that.
        AppRun.startedServices.clear();
        AppRun.runStartedServices();
        // Each connect to the default host fails and logs out again; the settings go in once
        // none has run for a second.
        long quietSince = System.currentTimeMillis();
        // Gives up waiting after 30 seconds even if connects keep starting, and goes on anyway.
        for (long end = quietSince + 30000; System.currentTimeMillis() - quietSince < 1000 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (app.pinger != null || app.socketConnecting) {
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
        server = AppRun.pointAtStandInServer();
        // A click's debounce ends on a later turn of the looper that the last test dropped.
        setStatic("butterknife.internal.DebouncingOnClickListener", "enabled", true);
    }

    @After
    public final void dropAppStatics() throws Exception {
        // Pages and services end with the test; a connect still under way is dropped too, or
        // its late callback would broadcast into the next test's app through the app's statics.
        AppRun.endStarted();
        if (app.pinger != null) {
            app.pinger.cancel();
        }
        // A connect retry still sleeping would post its connect into the next test: it is woken
        // now, and its post goes with this test's main looper.
        for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            // Any thread with a ConnectRetryTask frame on its stack. The join waits at most a
            // second, so a stuck thread can't hang the teardown.
            if (java.util.Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().equals("com.misator.android.ConnectRetryTask"))) {
                thread.getKey().interrupt();
                thread.getKey().join(1000);
            }
        }
        if (app.socket != null) {
            app.disconnect();
        }
        // A socket closed while AndroidAsync handles its packet ends that library's loop thread.
        // The old loop is stopped, so that no late packet of this test reaches the next one's
        // settings; a loop that has ended never answers the stop.
        Thread stop = new Thread(com.koushikdutta.async.AsyncServer.getDefault()::stop);
        // A daemon, so a stop that never returns doesn't keep the JVM running. The join gives it 5
        // seconds.
        stop.setDaemon(true);
        stop.start();
        stop.join(5000);
        // The next test gets a new default server, not the stopped one.
        setStatic("com.koushikdutta.async.AsyncServer", "mInstance", new com.koushikdutta.async.AsyncServer());
        if (server != null) {
            server.dropSockets();
        }
        // The dropped Picasso is shut down, so its threads and its disk cache's open file go too.
        Field picasso = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        com.squareup.picasso.Picasso dropped = (com.squareup.picasso.Picasso) picasso.get(null);
        // The next use builds a new Picasso on the next test's app.
        picasso.set(null, null);
        if (dropped != null) {
            dropped.shutdown();
        }
        // The next test's requests open connections of their own.
        com.squareup.okhttp.ConnectionPool.getDefault().evictAll();
        for (String field : new String[] {"plainAdapter", "multipartAdapter", "envelopeAdapter", "altAdapter", "httpClient"}) {
            // The shared HTTP client goes too, so the next adapters are built on the next test's
            // settings.
            setStatic("com.misator.android.network.ApiClients", field, null);
        }
        for (String owner : new String[] {"com.valravio.library.database.StickerDbManager", "com.valravio.library.database.ConfigDbManager",
                "com.misator.android.database.ChannelDbManager"}) {
            // Database helpers kept in statics would point at this test's app and its files.
            setStatic(owner, "helper", null);
        }
        setStatic("com.misator.android.database.cipher.ConfigDbManager", "dbHelper", null);
        setStatic("com.misator.android.database.MessageDbManager", "dbHelper", null);
        for (String field : new String[] {"meId", "meName", "meImageUrl", "mePosition"}) {
            // The signed-in profile is cleared, so the next test starts with none.
            setStatic("com.misator.android.MyProfile", field, null);
        }
        setStatic("com.valrario.calling.CallingService", "instance", null);
        setStatic("com.misator.android.WtWatchdog", "instance", null);
        setStatic("com.misator.android.bluetooth.BluetoothPttManager", "instance", null);
        com.misator.android.page.BasePageActivity.currentPageName = "";
        setStatic("com.koushikdutta.async.http.AsyncHttpClient", "mDefaultInstance", null);
        // The last test's pages are never paused, so their receivers would hear this test's broadcasts.
        setStatic("android.support.v4.content.LocalBroadcastManager", "mInstance", null);
        // This test's databases are closed with it, or their open files pile up over the suite:
        // ORMLite keeps each DAO, and with it its database, for the JVM's life.
        java.lang.reflect.Method active = android.database.sqlite.SQLiteDatabase.class.getDeclaredMethod("getActiveDatabases");
        active.setAccessible(true);
        // Every database still open is closed, whichever manager opened it.
        for (Object database : (java.util.List<?>) active.invoke(null)) {
            ((android.database.sqlite.SQLiteDatabase) database).close();
        }
        // The DAO cache is cleared only after the databases close, so no kept DAO holds a closed
        // one.
        com.j256.ormlite.dao.DaoManager.clearCache();
    }

    static void setStatic(String owner, String name, Object value) throws Exception {
        // Throws if the class or field is gone, which fails the test rather than skipping the
        // reset.
        Field field = Class.forName(owner).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Taps the left menu's link of the given title and opens the page it starts.
     */
    protected android.app.Activity openLeftMenuLink(com.misator.android.page.TalkPage page, String title) throws Exception {
        android.widget.ListView menu = (android.widget.ListView) page.findViewById(com.misator.voicetalk.android.R.id.left_panel_menu_list);
        // Waits until the menu has more than one entry.
        waitFor(() -> menu.getAdapter().getCount() > 1);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.equals(((com.misator.android.item.LeftMenu) menu.getAdapter().getItem(i)).title)) {
                // Every entry with that title is clicked, not only the first.
                menu.performItemClick(null, i, i);
            }
        }
        return AppRun.open(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Opens the talk page's options panel, taps its entry and opens the page it starts.
     */
    protected static android.app.Activity openOptionsEntry(com.misator.android.page.TalkPage page, int entry) throws Exception {
        // Waits for messages, so the panel opens on a loaded page.
        waitFor(() -> AppRun.shownMessages(page) > 3);
        shadowOf(page).clickMenuItem(com.misator.voicetalk.android.R.id.menu_expand);
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return AppRun.open(shadowOf(page.getApplication()).getNextStartedActivity());
    }

    /**
     * Opens the member list from the talk page's options panel and waits for its three members.
     */
    protected static android.widget.ListView openMemberList(com.misator.android.page.TalkPage page) throws Exception {
        openOptionsEntry(page, com.misator.voicetalk.android.R.id.talk_addon_memberlist);
        // Looked up in the talk page's views.
        android.widget.ListView members = (android.widget.ListView) page.findViewById(android.R.id.list);
        waitFor(() -> members.getCount() == 3);
        return members;
    }

    /**
     * Pauses the page and resumes it, as leaving it and coming back does.
     */
    protected static void pauseAndResume(android.app.Activity page) {
        // Only pause and resume. The page is not stopped, so onStop() and onStart() don't run.
        android.app.Instrumentation instrumentation = new android.app.Instrumentation();
        instrumentation.callActivityOnPause(page);
        instrumentation.callActivityOnResume(page);
    }

    /**
     * Pulls the list down as a finger would, which starts its refresh; returns its refresh layout.
     */
    protected static android.support.v4.widget.SwipeRefreshLayout pullToRefresh(android.view.View list) {
        android.view.View pull = list;
        while (!(pull instanceof android.support.v4.widget.SwipeRefreshLayout)) {
            // Walks up to the nearest SwipeRefreshLayout. It throws if the list has none above it.
            pull = (android.view.View) pull.getParent();
        }
        long now = android.os.SystemClock.uptimeMillis();
        // Down near the top, then a move to almost the full height 50 ms later.
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 1, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, 10, pull.getHeight() - 1, 0));
        return (android.support.v4.widget.SwipeRefreshLayout) pull;
    }

    /**
     * The profile dialog just asked for, once its member has loaded.
     */
    protected static android.app.Dialog loadedProfile() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog, which is the one the caller just asked for.
        android.app.Dialog profile = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // member_container turns visible once the member has loaded.
        waitFor(() -> profile.findViewById(com.misator.voicetalk.android.R.id.member_container).getVisibility() == android.view.View.VISIBLE);
        return profile;
    }

    /**
     * Opens the talk page's input bar, then taps each of the given views in turn.
     */
    protected static void tapInInputBar(com.misator.android.page.TalkPage page, int... views) {
        page.findViewById(com.misator.voicetalk.android.R.id.panel_talk_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int view : views) {
            page.findViewById(view).performClick();
            // Idles after each tap, so each one's effect is in before the next tap.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most 45 seconds: a connect that hangs is dropped by the
     * app's watchdog after 15 seconds, and tried again.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 45000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep lets background threads post their results between runs of the looper.
            Thread.sleep(20);
        }
    }
}
