package com.misator.android.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.misator.android.AppRun;
import com.misator.android.AppTest;
import com.misator.android.MyProfile;
import com.misator.voicetalk.android.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class EditProfilePageTest extends AppTest {

    @Test
    public void savesTheEditedProfileAndRefusesAnEmptyFirstName() throws Exception {
        TalkPage talk = AppRun.logInAndOpenTalkPage("bob@example.test", "password2");
        // The drawer's avatar opens the page, and the talk page pauses behind it.
        talk.findViewById(R.id.left_panel_profile_image).performClick();
        android.app.Instrumentation instrumentation = new android.app.Instrumentation();
        instrumentation.callActivityOnPause(talk);
        EditProfilePage page = (EditProfilePage) AppRun.open(org.robolectric.Shadows.shadowOf(app).getNextStartedActivity());
        EditText firstName = (EditText) page.findViewById(R.id.editprofile_first_name);
        waitFor(() -> "Bob".equals(firstName.getText().toString()));

        firstName.setText(" ");
        page.onOptionsItemSelected(new RoboMenuItem(R.id.action_accept));
        assertEquals(app.getString(R.string.please_enter_profile_info), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        firstName.setText("Robert");
        page.onOptionsItemSelected(new RoboMenuItem(R.id.action_accept));
        waitFor(page::isFinishing);
        assertEquals("Robert Baker", MyProfile.getMeName());
        instrumentation.callActivityOnResume(talk);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Robert Baker", ((TextView) talk.findViewById(R.id.left_panel_name)).getText().toString());
    }
}
