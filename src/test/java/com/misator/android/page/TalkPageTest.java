/*
 * Tests for the talk page itself: the channel shown first, renaming from the server, the bottom
 * strip of channels, the right panel, joining, logging out, the lock screen, the member list and
 * profile, search, deleting chats, idle dimming and locking, and the unstable-connection notice.
 * openOnTheStrip and openRightPanel are shared helpers that open a channel or the panel and wait
 * until it is ready. Tests that change shared fixtures or static settings undo the change in a
 * finally, so the next test starts from the seeded state.
 */
package com.misator.android.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.misator.android.AppRun;
import com.misator.android.AppTest;

import org.junit.Test;

public class TalkPageTest extends AppTest {

    @Test
    public void opensTheFirstGroupAndShowsItsMessages() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3);
        // The first group in the seeded data is titled Team, and it opens by default.
        assertEquals("Team", page.getToolbar().getTitle().toString());
        assertTrue(page.pageVisible);
    }

    @Test
    public void aGroupUpdateFromTheServerRenamesTheOpenChannel() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> server.hasSocket("1") && app.isConnected());

        // The server renames group "1", and the rename must reach the toolbar. The finally gives
        // back the seeded name for later tests.
        server.updateGroup("1", "Team Blue");
        try {
            waitFor(() -> "Team Blue".equals(page.getToolbar().getTitle().toString()));
        } finally {
            server.updateGroup("1", "Team");
        }
    }

    /**
     * Taps the channel of that name on the bottom strip and waits for its title.
     */
    static void openOnTheStrip(TalkPage page, String name) throws Exception {
        android.widget.AdapterView<?> strip = (android.widget.AdapterView<?>) page.findViewById(com.misator.voicetalk.android.R.id.channel_list_panel);
        int at = -1;
        // The strip's items are Channel objects, matched by name. If several match, the last one
        // wins.
        for (int i = 0; i < strip.getAdapter().getCount(); i++) {
            if (name.equals(((com.misator.android.item.Channel) strip.getAdapter().getItem(i)).name)) {
                at = i;
            }
        }
        // The click goes through the adapter position only, with no view passed.
        strip.performItemClick(null, at, at);

        // The helper returns only after the toolbar shows the channel's name.
        waitFor(() -> name.equals(page.getToolbar().getTitle().toString()));
    }

    @Test
    public void theStripOpensAReadOnlyChannelUnderItsOverlayAndSetsTheVolume() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("bob@example.test", "password2");
        waitFor(() -> AppRun.shownMessages(page) > 3);
        android.view.View readOnly = page.findViewById(com.misator.voicetalk.android.R.id.read_only_wrapper);
        // The read-only overlay is hidden in the first group, and opening Ops shows it for this
        // member.
        assertEquals(android.view.View.GONE, readOnly.getVisibility());
        openOnTheStrip(page, "Ops");
        assertEquals("wtt_g2", TalkPage.currentChannelId);
        waitFor(() -> readOnly.getVisibility() == android.view.View.VISIBLE);

        android.media.AudioManager audio = (android.media.AudioManager) page.getSystemService(android.content.Context.AUDIO_SERVICE);
        // Starting at 7 leaves room for one step up and one step down on the music stream.
        int volume = 7;
        audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, volume, 0);
        page.findViewById(com.misator.voicetalk.android.R.id.panel_talk_volume_up).performClick();
        // The volume-up button raises the music stream by exactly one.
        assertEquals(volume + 1, audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
        // Idling between the two presses lets work posted by the first press finish first.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        page.findViewById(com.misator.voicetalk.android.R.id.panel_talk_volume_down).performClick();
        assertEquals(volume, audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
    }

    @Test
    public void theStripsArrowsBringTheNextAndThePreviousChannelIntoView() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3);
        android.widget.AdapterView<?> strip = (android.widget.AdapterView<?>) page.findViewById(com.misator.voicetalk.android.R.id.channel_list_panel);
        // There are two channels in the adapter but one child laid out, so the strip shows one
        // channel at a time.
        waitFor(() -> strip.getAdapter().getCount() == 2 && strip.getChildCount() == 1);
        assertEquals(0, strip.getFirstVisiblePosition());

        page.findViewById(com.misator.voicetalk.android.R.id.channel_forward).performClick();
        // The forward arrow brings position 1 into view, and the previous arrow brings position 0
        // back.
        waitFor(() -> strip.getFirstVisiblePosition() == 1);
        page.findViewById(com.misator.voicetalk.android.R.id.channel_previous).performClick();
        waitFor(() -> strip.getFirstVisiblePosition() == 0);
    }

    @Test
    public void aFailedJoinLeavesTheReconnectBarAndATapJoinsAgain() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3 && app.isConnected());
        // Joins are refused only while opening Ops. The finally re-allows them, so the tap on the
        // bar can succeed.
        server.refuse("join", true);
        try {
            openOnTheStrip(page, "Ops");
            waitFor(() -> !page.joining);
        } finally {
            server.refuse("join", false);
        }
        android.view.View bar = page.findViewById(com.misator.voicetalk.android.R.id.talkpage_disconnect_fragment);
        // After the failed join, the reconnect bar stays visible.
        assertEquals(android.view.View.VISIBLE, bar.getVisibility());

        bar.performClick();
        // The tap joins again, and a successful join hides the bar.
        waitFor(() -> bar.getVisibility() == android.view.View.GONE);
    }

    @Test
    public void logoutFromTheDrawerAsksThenOpensFirstPage() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        page.findViewById(com.misator.voicetalk.android.R.id.logout_button).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The logout button only asks first. No activity is started before the positive button is
        // pressed.
        assertEquals(null, org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity());

        dialog.getButton(android.app.Dialog.BUTTON_POSITIVE).performClick();
        // The stored pass key is cleared, and FirstPage is started.
        waitFor(() -> com.misator.android.AppPrefs.getPassKey() == null);
        assertEquals(FirstPage.class.getName(), org.robolectric.Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the right panel from the toolbar and waits for its channel list.
     */
    static android.widget.ExpandableListView openRightPanel(TalkPage page) throws Exception {
        // The options menu item opens the right panel.
        org.robolectric.Shadows.shadowOf(page).clickMenuItem(com.misator.voicetalk.android.R.id.menu_options);
        android.widget.ExpandableListView channels = (android.widget.ExpandableListView) page.findViewById(com.misator.voicetalk.android.R.id.panel_right_expand_list);
        // The helper waits until the panel's adapter is set, so callers can read its groups.
        waitFor(() -> channels.getExpandableListAdapter() != null);
        return channels;
    }

    @Test
    public void aChannelPickedInTheRightPanelOpens() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3);
        android.widget.ExpandableListView channels = openRightPanel(page);
        waitFor(() -> channels.getExpandableListAdapter().getChildrenCount(1) == 2);
        // Group 1 holds the two channels, and their order is not assumed, so Ops's child index is
        // looked up.
        int ops = "Ops".equals(((com.misator.android.item.Channel) channels.getExpandableListAdapter().getChild(1, 0)).name) ? 0 : 1;

        // performItemClick takes a flat list position, so the child's packed position is converted
        // first.
        int flat = channels.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(1, ops));
        channels.performItemClick(null, flat, 0);
        waitFor(() -> "Ops".equals(page.getToolbar().getTitle().toString()));
    }

    @Test
    public void theLockScreenFromTheOptionsPanelUnlocksWhenDraggedUp() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        openOptionsEntry(page, com.misator.voicetalk.android.R.id.talk_addon_lock_screen);
        android.view.ViewGroup holder = (android.view.ViewGroup) page.findViewById(com.misator.voicetalk.android.R.id.lock_screen_holder);
        // The lock-screen entry puts one lock view into the holder, showing the current channel's
        // name.
        assertEquals(1, holder.getChildCount());
        assertEquals("Team", ((android.widget.TextView) holder.findViewById(com.misator.voicetalk.android.R.id.lock_screen_channel_name)).getText().toString());

        android.view.View lock = holder.getChildAt(0);
        org.robolectric.shadows.ShadowLooper looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());
        // Idling lets the lock view be laid out, so its height is known before the drag starts
        // from its bottom row.
        looper.idleFor(java.time.Duration.ofMillis(100));
        float bottom = lock.getHeight() - 1;
        long now = android.os.SystemClock.uptimeMillis();
        // The gesture is a press at the bottom, a move to the top, and a release 100 ms after the
        // press.
        lock.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, bottom, 0));
        lock.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, 10, 0, 0));
        lock.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, 10, 0, 0));
        // The test idles in 50 ms steps, up to 100 of them (5 s of looper time), until the holder
        // is empty.
        for (int i = 0; i < 100 && holder.getChildCount() > 0; i++) {
            looper.idleFor(java.time.Duration.ofMillis(50));
        }
        assertEquals(0, holder.getChildCount());
    }

    @Test
    public void theMemberListFromTheOptionsPanelOpensAProfileWhoseNumberDials() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        android.widget.ListView members = openMemberList(page);

        // Row 1 of the member list opens its profile.
        members.performItemClick(members.getChildAt(1), 1, 1);
        android.app.Dialog profile = loadedProfile();

        android.widget.TextView call = (android.widget.TextView) profile.findViewById(com.misator.voicetalk.android.R.id.member_call_btn);
        // The call button shows the member's number. Its click starts ACTION_DIAL with tel: and
        // that number.
        assertTrue(call.getText().toString().startsWith("+1555"));
        call.performClick();
        Intent dial = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + call.getText(), dial.getDataString());
    }

    @Test
    public void inAChatTheOptionsPanelShowsThatMembersProfileWithNoChatButton() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3);
        MessagesTest.openChatWith(page, "2");
        waitFor(() -> "wtt_m2".equals(TalkPage.currentChannelId) && page.pageVisible);
        // In a chat, the expand menu opens the options panel, whose profile entry shows the chat
        // member.
        org.robolectric.Shadows.shadowOf(page).clickMenuItem(com.misator.voicetalk.android.R.id.menu_expand);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        page.findViewById(com.misator.voicetalk.android.R.id.talk_addon_profile).performClick();
        android.app.Dialog profile = loadedProfile();
        // The profile shows member "2"'s number and hides the chat button.
        assertEquals("+15550002", ((android.widget.TextView) profile.findViewById(com.misator.voicetalk.android.R.id.member_call_btn)).getText().toString());
        assertEquals(android.view.View.GONE, profile.findViewById(com.misator.voicetalk.android.R.id.member_chat_btn).getVisibility());
    }

    @Test
    public void theMemberListSearchesFromTwoLettersAndAPullLoadsItAgain() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        android.widget.ListView members = openMemberList(page);
        android.support.v7.widget.SearchView search = (android.support.v7.widget.SearchView) page.getToolbar().getMenu().findItem(com.misator.voicetalk.android.R.id.action_search).getActionView();
        // One letter leaves all three members, and two letters filter.
        search.setQuery("D", false);
        assertEquals(3, members.getCount());
        // Bob's position; another test may have renamed him.
        search.setQuery("Dr", false);
        assertEquals(1, members.getCount());

        // A pull starts refreshing at once. The reload is filtered by the query still in place.
        android.support.v4.widget.SwipeRefreshLayout refresh = pullToRefresh(members);
        assertTrue(refresh.isRefreshing());
        // The search still in place narrows the fresh list.
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(1, members.getCount());
        // Clearing the query brings back all three members.
        search.setQuery("", false);
        assertEquals(3, members.getCount());

        // A load cut off when the page pauses is made again when it resumes.
        pullToRefresh(members);
        // Pausing cuts off the pull started just before it, and resuming loads again.
        pauseAndResume(page);
        waitFor(() -> !refresh.isRefreshing() && members.getCount() == 3);
    }

    @Test
    public void theRightPanelSearchesFromTwoLettersAndInMultiModeATapFollowsAGroup() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3);
        android.widget.ExpandableListView channels = openRightPanel(page);
        waitFor(() -> channels.getExpandableListAdapter().getChildrenCount(1) == 2);
        android.widget.SearchView search = (android.widget.SearchView) page.findViewById(com.misator.voicetalk.android.R.id.searchChannel);
        // One letter leaves both channels of group 1, and two letters filter.
        search.setQuery("O", false);
        assertEquals(2, channels.getExpandableListAdapter().getChildrenCount(1));
        search.setQuery("Op", false);
        assertEquals(1, channels.getExpandableListAdapter().getChildrenCount(1));
        search.setQuery("", false);
        assertEquals(2, channels.getExpandableListAdapter().getChildrenCount(1));

        // Multi-channel mode makes a tap toggle the channel's follow flag instead of opening the
        // channel.
        page.findViewById(com.misator.voicetalk.android.R.id.panel_right_multi_channel).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        int ops = "Ops".equals(((com.misator.android.item.Channel) channels.getExpandableListAdapter().getChild(1, 0)).name) ? 0 : 1;
        // The flag is read from the channel database before the tap so the test can check that it
        // flips.
        boolean followed = new com.misator.android.database.ChannelDbManager(page).getChannel("wtt_g2").isFollow;
        channels.performItemClick(null, channels.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(1, ops)), 0);
        assertEquals(!followed, new com.misator.android.database.ChannelDbManager(page).getChannel("wtt_g2").isFollow);
        // The title stays Team, so the tap did not open Ops.
        assertEquals("Team", page.getToolbar().getTitle().toString());
    }

    @Test
    public void aLongPressDeletesAChatThatIsNotTheLastChannel() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3);
        MessagesTest.openChatWith(page, "2");
        waitFor(() -> "wtt_m2".equals(TalkPage.currentChannelId));
        openOnTheStrip(page, "Team");
        android.widget.ExpandableListView channels = openRightPanel(page);
        // After returning to Team, group 0 holds the one chat, which is not the current channel.
        waitFor(() -> channels.getExpandableListAdapter().getChildrenCount(0) == 1);

        long chat = android.widget.ExpandableListView.getPackedPositionForChild(0, 0);
        // The long-click listener is called directly with the flat position and the packed
        // position as id.
        channels.getOnItemLongClickListener().onItemLongClick(channels, null, channels.getFlatListPosition(chat), chat);
        android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.getButton(android.app.Dialog.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, channels.getExpandableListAdapter().getChildrenCount(0));
        // The confirmed delete removes the chat from the panel and from the channel database.
        assertEquals(null, new com.misator.android.database.ChannelDbManager(page).getChannel("wtt_m2"));
    }

    @Test
    public void leftIdleThePageDimsAndThenLocks() throws Exception {
        // The timeouts are static, so the saved values are restored in the finally for the tests
        // that follow.
        long dim = com.misator.android.DimScreenHandler.idleTimeout, lock = com.misator.android.LockScreenHandler.idleTimeout;
        // A second of idling stands for the half and the whole minute.
        com.misator.android.DimScreenHandler.idleTimeout = 1000;
        com.misator.android.LockScreenHandler.idleTimeout = 1000;
        try {
            TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
            waitFor(() -> AppRun.shownMessages(page) > 3 && page.pageVisible);
            android.view.ViewGroup holder = (android.view.ViewGroup) page.findViewById(com.misator.voicetalk.android.R.id.lock_screen_holder);
            assertEquals(0, holder.getChildCount());

            // A screen brightness of 0.01 marks the dim, and a lock view in the holder marks the
            // lock.
            waitFor(() -> page.getWindow().getAttributes().screenBrightness == 0.01f && holder.getChildCount() == 1);
        } finally {
            com.misator.android.DimScreenHandler.idleTimeout = dim;
            com.misator.android.LockScreenHandler.idleTimeout = lock;
        }
    }

    /**
     * In a member chat the keep-alive is a ping with an ack; a group's is a listen with none.
     */
    @Test
    public void whilePongsStopAChatSaysTheConnectionIsUnstableUntilTheNextAck() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3);
        MessagesTest.openChatWith(page, "2");
        waitFor(() -> "wtt_m2".equals(TalkPage.currentChannelId) && page.pageVisible && app.isServiceConnected());
        // WtWatchdog is a singleton, so this is the watchdog the page uses.
        com.misator.android.WtWatchdog watchdog = com.misator.android.WtWatchdog.getInstance();
        org.robolectric.shadows.ShadowLooper looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());
        String unstable = page.getString(com.misator.voicetalk.android.R.string.connection_is_unstable);

        // A pong still on its way comes back in real time and may clear the subtitle after a check;
        // the pongs stop from every step, so the next check sets it again within the wait.
        waitFor(() -> {
            // A last pong time of 0 makes the last pong look long past on every check.
            watchdog.lastPongTime = 0;
            looper.idleFor(java.time.Duration.ofMillis(500));
            return unstable.equals(String.valueOf(page.getToolbar().getSubtitle()));
        });

        // A current pong time stands for a fresh ack. After 2400 ms of looper time a check should
        // clear the subtitle.
        watchdog.lastPongTime = System.currentTimeMillis();
        looper.idleFor(java.time.Duration.ofMillis(2400));
        waitFor(() -> !unstable.equals(String.valueOf(page.getToolbar().getSubtitle())));
    }
}
