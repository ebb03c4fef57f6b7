package com.misator.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.misator.android.database.ChannelDbManager;
import com.misator.android.database.MemberDbManager;
import com.misator.android.page.FirstPage;
import com.misator.android.page.TalkPage;
import com.misator.voicetalk.android.R;

import org.junit.Test;

public class LoginTest extends AppTest {

    private FirstPage openFirstPage() throws Exception {
        AppRun.runStartedServices();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (FirstPage) AppRun.open(launch);
    }

    private void logIn(FirstPage page, String email, String password) {
        ((EditText) page.findViewById(R.id.field_username)).setText(email);
        ((EditText) page.findViewById(R.id.field_password)).setText(password);
        page.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void logInStoresTheSessionAndTheSyncedDataThenOpensTheTalkPage() throws Exception {
        FirstPage page = openFirstPage();
        logIn(page, "alice@example.test", "password1");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        assertEquals(server.passKeyOf("1"), AppPrefs.getPassKey());
        assertEquals("1", MyProfile.getMeId());
        assertEquals("Alice Archer", MyProfile.getMeName());
        assertEquals(2, new ChannelDbManager(app).getChannels(1).size());
        assertEquals(3, new MemberDbManager(app).getMembers().size());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(TalkPage.class.getName(), next.getComponent().getClassName());
    }
}
