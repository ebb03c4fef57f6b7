/*
 * Drives the login flow end to end under Robolectric, using the `app` and `server` fields
 * inherited from AppTest. Most tests open FirstPage from the package's launch intent, fill its
 * fields and click. They then idle the main looper for work that is merely posted, or poll with
 * waitFor for answers that come back from the server. Assertions read the session from AppPrefs
 * and MyProfile, synced data from the channel and member databases, and sockets, pass keys and
 * passwords from the server. The later tests cover losing a session: a pass key the server
 * discards or refuses, and a watchdog that drops a socket whose last pong is stale.
 */
package com.misator.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.misator.android.database.ChannelDbManager;
import com.misator.android.database.MemberDbManager;
import com.misator.android.page.FirstPage;
import com.misator.android.page.TalkPage;
import com.misator.voicetalk.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    /**
     * Runs AppRun.runStartedServices before opening the activity a launcher would open. The cast
     * makes a test fail at once if that activity is not FirstPage.
     */
    private FirstPage openFirstPage() throws Exception {
        AppRun.runStartedServices();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (FirstPage) AppRun.open(launch);
    }

    /**
     * Idling the main looper after the click runs any work the click posted, so field errors set
     * during validation are readable as soon as this returns. Replies from the server still need
     * waitFor.
     */
    private static void logIn(FirstPage page, String email, String password) {
        ((EditText) page.findViewById(R.id.field_username)).setText(email);
        ((EditText) page.findViewById(R.id.field_password)).setText(password);
        page.findViewById(R.id.login_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void logInStoresTheSessionAndTheSyncedDataThenOpensTheTalkPageAndConnects() throws Exception {
        FirstPage page = openFirstPage();
        // Remember-me is ticked before the login, which is why the username is later expected
        // under remember_me_username.
        page.findViewById(R.id.login_remember_me).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        logIn(page, "alice@example.test", "password1");
        // peek leaves the started activity in the queue, so getNextStartedActivity below can still
        // read it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        // The pass key the app stored must be one the server maps to member "1", the same id
        // MyProfile reports.
        assertEquals("1", server.memberOf(AppPrefs.getPassKey()));
        assertEquals("1", MyProfile.getMeId());
        assertEquals("Alice Archer", MyProfile.getMeName());
        // Channels are read for member id 1. The sync must have stored two channels for that
        // member and three members in all.
        assertEquals(2, new ChannelDbManager(app).getChannels(1).size());
        assertEquals(3, new MemberDbManager(app).getMembers().size());
        assertEquals("alice@example.test", AppPrefs.readString("remember_me_username", ""));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(TalkPage.class.getName(), next.getComponent().getClassName());
        // the service connects and authenticates with the new pass key
        waitFor(() -> server.hasSocket("1") && app.isConnected());
    }

    @Test
    public void rememberedCredentialsRefillTheFields() throws Exception {
        // Both values are stored before the page exists, so FirstPage has to read them while it is
        // being created.
        AppPrefs.storeString("remember_me_username", "bob@example.test");
        AppPrefs.storeString("remember_me_password", "password2");
        FirstPage page = openFirstPage();
        assertEquals("bob@example.test", ((EditText) page.findViewById(R.id.field_username)).getText().toString());
        assertEquals("password2", ((EditText) page.findViewById(R.id.field_password)).getText().toString());
    }

    @Test
    public void invalidFieldsShowTheirErrorAndSendNothing() throws Exception {
        FirstPage page = openFirstPage();
        // An empty email only has to set some error on the username field. The four-character
        // password must fail with the exact "at least six" message.
        logIn(page, "", "password1");
        assertNotNull(((EditText) page.findViewById(R.id.field_username)).getError());
        logIn(page, "alice@example.test", "pass");
        assertEquals(app.getString(R.string.password_must_longer_equal_6),
                ((EditText) page.findViewById(R.id.field_password)).getError().toString());
        // The sleep and idle give any request sent despite the errors time to store a pass key or
        // start an activity. Neither may happen.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(AppPrefs.getPassKey());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void aWrongPasswordToastsAndStoresNoPassKey() throws Exception {
        FirstPage page = openFirstPage();
        logIn(page, "alice@example.test", "wrong-password");
        // The password is refused by the server, so the toast appears asynchronously and is polled
        // for rather than read right after the click.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.wrong_email_password_try_again), ShadowToast.getTextOfLatestToast());
        assertNull(AppPrefs.getPassKey());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void aFirstLoginChangesThePasswordBeforeTheTalkPage() throws Exception {
        FirstPage page = openFirstPage();
        // For this account the login opens a password-change dialog instead of the talk page.
        // Requiring the current_password field keeps any other dialog shown earlier from
        // satisfying the wait.
        logIn(page, "carol@example.test", "password3");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.current_password) != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText current = (EditText) dialog.findViewById(R.id.current_password);
        EditText fresh = (EditText) dialog.findViewById(R.id.new_password);
        EditText confirm = (EditText) dialog.findViewById(R.id.confirm_password);

        // First attempt: confirm differs from the new password. This is refused locally, so the
        // error on confirm is there right after the click.
        current.setText("password3");
        fresh.setText("newpass1");
        confirm.setText("newpass2");
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertNotNull(confirm.getError());

        // Second attempt: the new passwords match but the current one is wrong. The server
        // answers, so the error on current arrives later, and the dialog must stay open.
        current.setText("not-my-password");
        confirm.setText("newpass1");
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> current.getError() != null);
        assertTrue(dialog.isShowing());

        // Third attempt succeeds. The dialog closes, the server holds the new password for member
        // "3", and only then is the talk page started.
        current.setText("password3");
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals("newpass1", server.password("3"));
        assertEquals(TalkPage.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDiscardedPassKeyLogsOut() throws Exception {
        // Once member 1's socket is up, the server's discarding of that member's pass keys must
        // make the app clear its own pass key and its stored channels.
        AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> server.hasSocket("1"));
        server.discardPassKeys("1");
        waitFor(() -> AppPrefs.getPassKey() == null);
        assertEquals(0, new ChannelDbManager(app).getChannels(1).size());
    }

    @Test
    public void aPassKeyTheServerRefusesLogsOutOnConnect() throws Exception {
        // The receiver is called directly with a connectivity intent instead of a broadcast. The
        // app then connects with a key the server does not know, and the refusal clears the key
        // and leaves the app disconnected.
        AppPrefs.setPassKey("not-a-key");
        new com.valravio.core.broadcastreceiver.ConnectivityReceiver().onReceive(app, new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> AppPrefs.getPassKey() == null);
        assertFalse(app.isConnected());
    }

    @Test
    public void theWatchdogDropsASocketWithAStalePongAndTheServiceConnectsAgain() throws Exception {
        AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> server.hasSocket("1") && app.isConnected());
        // The client library's thread is let finish the packets of the connect first: a socket
        // closed from the main thread while it reads one ends that thread.
        Thread.sleep(500);
        WtWatchdog watchdog = WtWatchdog.getInstance();
        // Zero makes the last pong as old as it can be, so a single onTick judges it stale. The
        // drop happens synchronously, which is why isConnected is false right after the call.
        watchdog.lastPongTime = 0;
        watchdog.onTick();
        assertFalse(app.isConnected());
        // The server notices the dropped socket (a poll left open on it would otherwise be
        // answered on the closed transport).
        server.dropSockets();
        // A reconnect counts only when isConnected is true and a newer pong has also raised
        // lastPongTime above the value left after the drop.
        long dropped = watchdog.lastPongTime;
        waitFor(() -> app.isConnected() && watchdog.lastPongTime > dropped);
    }

    @Test
    public void forgotPasswordOpensItsPageInTheBrowser() throws Exception {
        // The link must start an ACTION_VIEW intent whose URL query is exactly "ForgetPassword".
        FirstPage page = openFirstPage();
        page.findViewById(R.id.forgot_password).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("ForgetPassword", view.getData().getQuery());
    }
}
