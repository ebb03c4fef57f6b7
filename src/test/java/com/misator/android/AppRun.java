package com.misator.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Runs the app as the phone would under Robolectric: the services it starts, the pages it opens.
 */
public final class AppRun {

    /**
     * The services started so far, by class name.
     */
    public static final java.util.List<String> startedServices = new java.util.ArrayList<>();

    /**
     * The pages and services this test started, to be ended with it.
     */
    static final java.util.List<org.robolectric.android.controller.ComponentController<?, ?>> opened = new java.util.ArrayList<>();

    private AppRun() {
    }

    /**
     * Points the server settings at the stand-in server; the app reads them when it builds its
     * first API client and socket.
     */
    public static StandInServer pointAtStandInServer() throws Exception {
        // The server is fetched before any adapter is rebuilt, so the new settings point at it.
        StandInServer server = StandInServer.get();
        // API clients built before this point hold the default hosts; they are built again.
        for (String field : new String[] {"plainAdapter", "multipartAdapter", "envelopeAdapter", "altAdapter"}) {
            java.lang.reflect.Field adapter = com.misator.android.network.ApiClients.class.getDeclaredField(field);
            adapter.setAccessible(true);
            adapter.set(null, null);
        }
        // Saved before the first socket is made, which reads the connect host from here.
        AppPrefs.saveString(ServerUrls.connectServerUriKey, server.socketUrl());
        AppPrefs.saveString(ServerUrls.apiServerUriKey, server.httpUrl());
        AppPrefs.saveString(ServerUrls.staticServerUriKey, server.httpUrl());
        AppPrefs.saveString(ServerUrls.adminServerUriKey, server.httpUrl());
        AppPrefs.saveString("thumbor_server_uri", server.thumborUrl());
        // The app read the Thumbor host at start, before these settings existed; a later start
        // reads it from them.
        WtApp.thumborBuilder = com.squareup.pollexor.Thumbor.create(server.thumborUrl(), "thumbor_secure_key");
        return server;
    }

    /**
     * Creates and starts each service that the app asked to start. The connection service's first
     * connect is let finish, as it would while the user looks at the screen.
     */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // Keeps going until none are left, so services started while another is created run too.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            startedServices.add(cls.getName());
            // startId 1, the first start. Kept in opened so that endStarted() destroys it.
            opened.add(Robolectric.buildService(cls, intent).create().startCommand(0, 1));
            if (cls == WtService.class) {
                WtApp wtApp = (WtApp) app;
                boolean started = false;
                // Waits at most 30 seconds. The connect counts as done once pinger has been seen
                // set and then cleared. If pinger never appears, the whole 30 seconds pass.
                for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
                    shadowOf(Looper.getMainLooper()).idle();
                    started |= wtApp.pinger != null;
                    if (started && wtApp.pinger == null) {
                        // A short pause lets work posted right after the connect run before this
                        // returns.
                        Thread.sleep(200);
                        shadowOf(Looper.getMainLooper()).idle();
                        break;
                    }
                    Thread.sleep(10);
                }
            }
        }
        // Runs what the services posted before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Ends the pages and services the test started, as the system does when the app goes away, so
     * that none of their threads, receivers or requests reaches the next test.
     */
    static void endStarted() {
        // In reverse order, so the latest pages end before the services opened ahead of them.
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                if (opened.get(i) instanceof org.robolectric.android.controller.ActivityController) {
                    ((org.robolectric.android.controller.ActivityController<?>) opened.get(i)).close();
                } else {
                    ((org.robolectric.android.controller.ServiceController<?>) opened.get(i)).destroy();
                }
            } catch (RuntimeException e) {
                // A failing end doesn't stop the others. It is only printed.
                System.err.println("Ending " + opened.get(i).get() + ": " + e);
            }
        }
        opened.clear();
    }

    /**
     * The first view in the tree, depth first, that matches; null when none does.
     */
    public static android.view.View find(android.view.View view, java.util.function.Predicate<android.view.View> match) {
        // Depth first, with the view itself checked before its children.
        if (match.test(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The rows the talk page's message list shows.
     */
    public static int shownMessages(Activity page) {
        android.widget.ListAdapter adapter = ((android.widget.ListView) page.findViewById(com.misator.voicetalk.android.R.id.talkpage_message_list)).getAdapter();
        // 0 until the list has an adapter.
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * Logs in on FirstPage as a user would and opens the page the login leads to.
     */
    public static com.misator.android.page.TalkPage logInAndOpenTalkPage(String email, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Any service still waiting to start runs before the launch page opens.
        runStartedServices();
        Activity first = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ((android.widget.EditText) first.findViewById(com.misator.voicetalk.android.R.id.field_username)).setText(email);
        ((android.widget.EditText) first.findViewById(com.misator.voicetalk.android.R.id.field_password)).setText(password);
        first.findViewById(com.misator.voicetalk.android.R.id.login_button).performClick();
        // 45 seconds, the same limit as waitFor().
        long end = System.currentTimeMillis() + 45000;
        // peek leaves the started page in place for open() below.
        while (shadowOf(app).peekNextStartedActivity() == null) {
            if (System.currentTimeMillis() > end) {
                // The message shows the server, the pass key, the last toast and the open file
                // count. These tell a failed login from a stuck one or a file leak.
                throw new AssertionError("no page after the login; API server " + ServerUrls.getApiServerUri() + ", pass key " + AppPrefs.getPassKey()
                        + ", toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ", open files " + new java.io.File("/proc/self/fd").list().length);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The login may start services of its own. They run before the talk page opens.
        runStartedServices();
        // The cast fails if the login led to a different page.
        return (com.misator.android.page.TalkPage) open(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Opens the page the intent names and follows the pages it starts in turn; returns the one
     * left showing.
     */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity page = null;
        // At most 10 pages, so pages that keep starting each other can't loop forever.
        for (int i = 0; intent != null && i < 10; i++) {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // A page that finishes in onCreate is not started, as on a phone.
            org.robolectric.android.controller.ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(cls, intent).create();
            opened.add(controller);
            if (!controller.get().isFinishing()) {
                controller.start().postCreate(null).resume().visible();
            }
            Activity next = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            // Finishing pages don't replace the page kept so far. If every page finishes, the
            // first one is returned.
            if (!next.isFinishing() || page == null) {
                page = next;
            }
            // This takes the intent off the queue, so each started page is opened once.
            intent = shadowOf(app).getNextStartedActivity();
        }
        return page;
    }
}
