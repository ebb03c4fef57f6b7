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
        assertEquals("Team", page.getToolbar().getTitle().toString());
        assertTrue(page.pageVisible);
    }

    @Test
    public void aGroupUpdateFromTheServerRenamesTheOpenChannel() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> server.hasSocket("1") && app.isConnected());

        server.updateGroup("1", "Team Blue");
        try {
            waitFor(() -> "Team Blue".equals(page.getToolbar().getTitle().toString()));
        } finally {
            server.updateGroup("1", "Team");
        }
    }

    @Test
    public void tappingAChannelOnTheStripOpensIt() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3);
        android.widget.AdapterView<?> strip = (android.widget.AdapterView<?>) page.findViewById(com.misator.voicetalk.android.R.id.channel_list_panel);
        int ops = -1;
        for (int i = 0; i < strip.getAdapter().getCount(); i++) {
            if ("Ops".equals(((com.misator.android.item.Channel) strip.getAdapter().getItem(i)).name)) {
                ops = i;
            }
        }
        strip.performItemClick(null, ops, ops);

        waitFor(() -> "Ops".equals(page.getToolbar().getTitle().toString()));
        assertEquals("wtt_g2", TalkPage.currentChannelId);
    }

    @Test
    public void logoutFromTheDrawerAsksThenOpensFirstPage() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        page.findViewById(com.misator.voicetalk.android.R.id.logout_button).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(null, org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity());

        dialog.getButton(android.app.Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> com.misator.android.AppPrefs.getPassKey() == null);
        assertEquals(FirstPage.class.getName(), org.robolectric.Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
