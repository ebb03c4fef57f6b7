package com.misator.android.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.misator.android.AppRun;
import com.misator.android.AppTest;
import com.misator.voicetalk.android.R;

import org.junit.Test;

public class MessagesTest extends AppTest {

    @Test
    public void typedTextIsSentToTheServerAndShown() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3 && app.isConnected());
        int shown = AppRun.shownMessages(page);
        int stored = server.messageCount(TalkPage.currentChannelId);

        page.findViewById(R.id.panel_talk_chat).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        EditText field = (EditText) page.findViewById(R.id.inputbar_textfield);
        field.setText("hello team");
        page.findViewById(R.id.inputbar_action_btn).performClick();

        waitFor(() -> server.messageCount(TalkPage.currentChannelId) == stored + 1);
        waitFor(() -> AppRun.shownMessages(page) > shown);
        assertEquals("", field.getText().toString());
    }

    @Test
    public void aMessageFromAnotherMemberIsShownInTheOpenChannel() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3 && server.hasSocket("1") && app.isConnected());
        int shown = AppRun.shownMessages(page);

        server.sendText("2", "wt_g1", "hi alice");

        waitFor(() -> AppRun.shownMessages(page) > shown);
    }
}
