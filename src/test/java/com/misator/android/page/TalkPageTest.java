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
}
