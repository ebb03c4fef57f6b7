/*
 * Tests for the message list of the talk page: sending, receiving, read marks, notifications, the
 * long-press menu, retrying, attachments and paging. The static helpers are also used by the other
 * page tests. typeAndSend sends through the input bar, and shownText finds a view by its exact
 * text. sentRow narrows that search to a finished row, pickFromLongPress drives a row's menu, and
 * openChatWith moves the already open page to a member chat. Most tests record the server's
 * message count first and then wait for it to change by exactly one.
 */
package com.misator.android.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.misator.android.AppRun;
import com.misator.android.AppTest;
import com.misator.voicetalk.android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MessagesTest extends AppTest {

    /**
     * Types the text in the input bar and taps send.
     */
    static void typeAndSend(TalkPage page, String text) {
        // tapInInputBar with no ids brings up the bar before its text field is filled.
        tapInInputBar(page);
        ((EditText) page.findViewById(R.id.inputbar_textfield)).setText(text);
        // The send goes through the bar's action button, not a key press on the field.
        page.findViewById(R.id.inputbar_action_btn).performClick();
    }

    @Test
    public void typedTextIsSentToTheServerAndShown() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3 && app.isConnected());
        // This baseline is taken only after the history has loaded, so the later plus-one is this
        // test's own send.
        int stored = server.messageCount(TalkPage.currentChannelId);

        typeAndSend(page, "hello team");
        EditText field = (EditText) page.findViewById(R.id.inputbar_textfield);

        waitFor(() -> server.messageCount(TalkPage.currentChannelId) == stored + 1);
        waitFor(() -> shownText(page.messageListView, "hello team") != null);
        // Once the send has gone through, the text field is left empty.
        assertEquals("", field.getText().toString());
    }

    @Test
    public void aMessageFromAnotherMemberIsShownInTheOpenChannel() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3 && server.hasSocket("1") && app.isConnected());

        // Member "2" sends into the open group through the server, so the text arrives over the
        // socket and not from this page.
        server.sendText("2", "wt_g1", "hi alice");

        waitFor(() -> shownText(page.messageListView, "hi alice") != null);
    }

    /**
     * The shown view that holds the text, or null.
     */
    static android.view.View shownText(android.view.View view, String text) {
        // Only a TextView whose whole text equals the given text matches. A view with more text
        // around it is not a match.
        return AppRun.find(view, v -> v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString()));
    }

    @Test
    public void anOwnMessageShowsThatAnotherMemberReadItAndWho() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("bob@example.test", "password2");
        waitFor(() -> AppRun.shownMessages(page) > 3 && app.isConnected());
        int stored = server.messageCount("wtt_g1");
        typeAndSend(page, "read me");
        waitFor(() -> server.messageCount("wtt_g1") == stored + 1);

        // Member "3" marks the channel read. The sender's own row should then show a read count of
        // one.
        server.readChannel("3", "wtt_g1");
        android.view.ViewGroup list = (android.view.ViewGroup) page.findViewById(R.id.talkpage_message_list);
        // The row holding the text is found first and the read count is checked inside that row
        // only. Other rows can show read counts of their own.
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shownText(list.getChildAt(i), "read me") != null) {
                    // The expected label is the read_d string formatted with 1, as the row would
                    // format it.
                    return shownText(list.getChildAt(i), String.format(app.getString(R.string.read_d), 1)) != null;
                }
            }
            return false;
        });

        // Who read it: the reader page lists Carol under the day.
        pickFromLongPress(page, "read me", R.string.who_read_this_message);
        // The long-press entry started the readers page, which is now built from its recorded
        // intent.
        android.app.Activity readers = AppRun.open(shadowOf(app).getNextStartedActivity());
        // The readers list fills in asynchronously, so the test waits for the reader's name to
        // appear.
        waitFor(() -> ((android.widget.TextView) readers.findViewById(R.id.message_readers)).getText().toString().contains("Carol"));
    }

    @Test
    public void aMessageForAnotherChannelIsNotifiedAndTheNotificationOpensIt() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3 && server.hasSocket("1") && app.isConnected());

        // The message goes to a channel other than the open one, so it is notified instead of
        // shown.
        server.sendText("2", "wtt_m1", "psst");

        android.app.NotificationManager notifications = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        // The notification's PendingIntent keeps the intent it will start. The test expects that
        // intent's channel_id to be wtt_m2, although the server call named wtt_m1.
        android.content.Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("wtt_m2", open.getStringExtra("channel_id"));
    }

    /**
     * The shown row that holds the text, once its send is finished, or null.
     */
    static android.view.View sentRow(TalkPage page, String text) {
        android.view.ViewGroup list = (android.view.ViewGroup) page.findViewById(R.id.talkpage_message_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            // A row may have no message_time view, for example a date separator. Such rows are
            // skipped through the null check.
            android.widget.TextView time = (android.widget.TextView) row.findViewById(R.id.message_time);
            // A time containing a colon marks a finished send. A row whose send is still pending
            // or has failed does not match.
            if (shownText(row, text) != null && time != null && time.getText().toString().contains(":")) {
                return row;
            }
        }
        return null;
    }

    /**
     * Long-presses the text and picks the menu entry.
     */
    static void pickFromLongPress(TalkPage page, String text, int entry) {
        // The search is limited to finished rows, so the long press lands on the message after the
        // server has confirmed it.
        shownText(sentRow(page, text), text).performLongClick();
        // Idling lets the long press open its menu dialog before the dialog is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.AlertDialog menu = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The menu entry is picked by its label, not by position, so entries that vary by message
        // do not shift the pick.
        shadowOf(menu).clickOnItem(java.util.Arrays.asList(shadowOf(menu).getItems()).indexOf(page.getString(entry)));
        // The second idle runs what the picked entry posted, such as a confirm dialog or a
        // clipboard write.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void anOwnMessageIsCopiedAndThenDeletedFromItsLongPressMenu() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3 && app.isConnected());
        int stored = server.messageCount(TalkPage.currentChannelId);
        typeAndSend(page, "delete me");
        waitFor(() -> server.messageCount(TalkPage.currentChannelId) == stored + 1 && sentRow(page, "delete me") != null);

        // The copy entry puts the text in the clipboard, and the row stays in place.
        pickFromLongPress(page, "delete me", R.string.copy);
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("delete me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        pickFromLongPress(page, "delete me", R.string.delete);
        // Deleting asks first, and the positive button confirms.
        android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.getButton(android.app.Dialog.BUTTON_POSITIVE).performClick();
        // Both the server count going back to the baseline and the row leaving the list are
        // required.
        waitFor(() -> server.messageCount(TalkPage.currentChannelId) == stored
                && shownText(page.findViewById(R.id.talkpage_message_list), "delete me") == null);
    }

    @Test
    public void aFailedSendShowsTheRetryMarkWhoseDialogResendsIt() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3 && app.isConnected());
        int stored = server.messageCount(TalkPage.currentChannelId);
        android.view.ViewGroup list = (android.view.ViewGroup) page.findViewById(R.id.talkpage_message_list);
        // A one-element array lets the lambda hand the found view out. A local variable captured
        // by a lambda cannot be reassigned.
        android.view.View[] retry = new android.view.View[1];
        // The server refuses message posts only for this block. The finally re-allows them even
        // when the wait times out, so later tests are unaffected.
        server.refuse("messages", true);
        try {
            typeAndSend(page, "try again");
            // A shown exclamation button marks the failed send.
            waitFor(() -> (retry[0] = AppRun.find(list, v -> v.getId() == R.id.message_exclamation_btn && v.isShown())) != null);
        } finally {
            server.refuse("messages", false);
        }
        // While refused, nothing reached the server.
        assertEquals(stored, server.messageCount(TalkPage.currentChannelId));

        retry[0].performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.AlertDialog menu = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The retry mark opens a menu whose resend entry posts the message again. This time it is
        // stored, and the row shows as sent.
        shadowOf(menu).clickOnItem(java.util.Arrays.asList(shadowOf(menu).getItems()).indexOf(page.getString(R.string.resend)));
        waitFor(() -> server.messageCount(TalkPage.currentChannelId) == stored + 1 && sentRow(page, "try again") != null);
    }

    /**
     * Opens the chat with the member from the member list's profile.
     */
    static void openChatWith(TalkPage page, String member) throws Exception {
        android.widget.ListView members = openMemberList(page);
        // The list is scanned until the row whose Member id equals the given id is found.
        int at = 0;
        while (!member.equals(((com.misator.android.item.Member) members.getItemAtPosition(at)).id)) {
            at++;
        }
        // The row view at the same index is passed, which assumes that row is laid out.
        members.performItemClick(members.getChildAt(at), at, at);
        // loadedProfile gives the profile dialog once its data has loaded. Its chat button starts
        // the chat's intent.
        loadedProfile().findViewById(R.id.member_chat_btn).performClick();
        // TalkPage is single-task: the chat comes to the page already open, which pauses for it.
        android.app.Instrumentation instrumentation = new android.app.Instrumentation();
        instrumentation.callActivityOnPause(page);
        // Android calls onNewIntent on a running activity between pause and resume, so this order
        // repeats what the platform does.
        instrumentation.callActivityOnNewIntent(page, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        instrumentation.callActivityOnResume(page);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "+h2000dp")
    public void aTapOpensWhatAMessageHoldsAndTheSendersAvatarItsProfile() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3);
        openChatWith(page, "2");
        android.view.ViewGroup list = (android.view.ViewGroup) page.findViewById(R.id.talkpage_message_list);
        // roster.pdf is one of the seeded file messages in the chat with member "2". Its text
        // shows the chat's rows are in.
        waitFor(() -> "wtt_m2".equals(TalkPage.currentChannelId) && shownText(list, "roster.pdf") != null);

        java.util.List<String> opened = new java.util.ArrayList<>();
        // Each row with a file thumbnail is clicked through the thumbnail's parent. The intent it
        // starts is recorded as the viewer class plus img_id when it names a component, or as its
        // data URL otherwise.
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View thumbnail = list.getChildAt(i).findViewById(R.id.message_filethumbnail);
            if (thumbnail != null) {
                ((android.view.View) thumbnail.getParent()).performClick();
                android.content.Intent open = shadowOf(app).getNextStartedActivity();
                opened.add(open.getComponent() != null ? open.getComponent().getClassName() + " " + open.getStringExtra("img_id") : open.getDataString());
            }
        }
        String files = server.httpUrl() + "/download/";
        // The expected list in row order is an image opened in the app's viewer, then a file and a
        // video opened from their download links.
        assertEquals(java.util.Arrays.asList(ImageViewerPage.class.getName() + " img2", files + "f2", files + "v2/video.mp4"), opened);

        // The sender's avatar opens a dialog holding member_container, which is the profile.
        AppRun.find(list, v -> v.getId() == R.id.message_thumbnail).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.member_container) != null);
    }

    @Test
    public void aPickedFileIsUploadedAndShownSent() throws Exception {
        // The file is written before the picker opens, so it appears in the picker's listing.
        java.io.File file = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "minutes.txt");
        java.nio.file.Files.write(file.toPath(), "Minutes of the morning briefing".getBytes());
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3 && app.isConnected());
        int stored = server.messageCount(TalkPage.currentChannelId);
        tapInInputBar(page, R.id.inputbar_addon_btn, R.id.addon_file);
        android.content.Intent pick = shadowOf(app).getNextStartedActivity();
        // The picker is built straight from the recorded intent, and setup takes it through to
        // resumed so its list is filled.
        android.app.ListActivity picker = (android.app.ListActivity) org.robolectric.Robolectric.buildActivity(com.nononsenseapps.filepicker.FilePickerActivity.class, pick).setup().get();
        android.widget.ListView files = picker.getListView();
        int at = -1;
        // The row whose item equals the file name is found. If there are several matches, the last
        // one wins.
        for (int i = 0; i < files.getCount(); i++) {
            if ("minutes.txt".equals(files.getItemAtPosition(i))) {
                at = i;
            }
        }
        // The test expects the click on the file to set the picker's result. The result is then
        // handed back to the talk page as the picker's return.
        files.performItemClick(null, at, at);
        shadowOf(page).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        waitFor(() -> server.messageCount(TalkPage.currentChannelId) == stored + 1 && sentRow(page, "minutes.txt") != null);
    }

    @Test
    public void withNoRecordOnFromTheOptionsPanelASentTextIsMarkedNoRecord() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3 && app.isConnected());
        // The no-record entry switches a mode instead of opening a page, hence null.
        assertEquals(null, openOptionsEntry(page, R.id.talk_addon_no_record));
        int stored = server.messageCount(TalkPage.currentChannelId);

        typeAndSend(page, "between us");
        waitFor(() -> server.messageCount(TalkPage.currentChannelId) == stored + 1);
        // lastMessage is the server's stored JSON, and the mode appears there as extra.no_record
        // set to true.
        assertEquals(true, server.lastMessage(TalkPage.currentChannelId).getAsJsonObject("extra").get("no_record").getAsBoolean());
    }

    @Test
    public void theNewestPageShowsFirstAndOlderMessagesLoadAtTheTop() throws Exception {
        // Twenty extra messages are seeded before login, which is more than one page.
        for (int i = 0; i < 20; i++) {
            server.sendText("2", "wtt_g1", "roll call " + i);
        }
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        // Fifteen messages, the day's separator and the blank row at the end.
        waitFor(() -> AppRun.shownMessages(page) == 17);
        // Row 0 is the day's separator, so the newest page's oldest message is the row below it.
        assertEquals(com.misator.android.message.DateSeparatorMessage.class, page.messageAdapter.getMessage(0).getClass());

        // Scrolling to the top asks for the older page, and the row count then grows past 17.
        page.messageListView.setSelection(0);
        waitFor(() -> AppRun.shownMessages(page) > 17);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "+h1000dp")
    public void whereTheChannelForbidsItDeletingAnOwnMessageIsRefused() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("bob@example.test", "password2");
        waitFor(() -> AppRun.shownMessages(page) > 3);
        TalkPageTest.openOnTheStrip(page, "Ops");
        android.view.ViewGroup list = (android.view.ViewGroup) page.findViewById(R.id.talkpage_message_list);
        // The check waits until the channel's permission has loaded, the join has ended, and the
        // voice message's duration text is shown. Only then does the delete go through the
        // permission check.
        waitFor(() -> page.permission != null && !page.joining && shownText(list, "00:01") != null);
        int stored = server.messageCount("wtt_g2");

        // Bob's own voice message: the long press is on its player.
        ((android.view.View) AppRun.find(list, v -> v.getId() == R.id.audio_action_btn).getParent().getParent()).performLongClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.AlertDialog menu = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        shadowOf(menu).clickOnItem(java.util.Arrays.asList(shadowOf(menu).getItems()).indexOf(page.getString(R.string.delete)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The latest dialog is now the refusal, not the menu.
        android.app.Dialog refused = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(true, AppRun.find(refused.getWindow().getDecorView(), v -> v instanceof android.widget.TextView
                && page.getString(R.string.you_have_no_permission_to_do_this).equals(((android.widget.TextView) v).getText().toString())) != null);
        // The refused delete leaves the server's count as it was.
        assertEquals(stored, server.messageCount("wtt_g2"));
    }
}
