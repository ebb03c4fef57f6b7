/*
 * Logs in as a second account and opens the profile editor through the drawer avatar. It checks
 * that a blank first name is refused with a toast and the page stays open. A saved edit with a
 * photo must update MyProfile, and once the talk page resumes, its drawer name as well.
 */
package com.misator.android.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        // Instrumentation pauses the talk page by hand and resumes it after the save. The drawer
        // name is only checked after that resume.
        android.app.Instrumentation instrumentation = new android.app.Instrumentation();
        instrumentation.callActivityOnPause(talk);
        EditProfilePage page = (EditProfilePage) AppRun.open(org.robolectric.Shadows.shadowOf(app).getNextStartedActivity());
        EditText firstName = (EditText) page.findViewById(R.id.editprofile_first_name);
        // The profile fields fill in asynchronously, so the test waits for the loaded first name.
        waitFor(() -> "Bob".equals(firstName.getText().toString()));

        // A single space must count as an empty first name.
        firstName.setText(" ");
        page.onOptionsItemSelected(new RoboMenuItem(R.id.action_accept));
        assertEquals(app.getString(R.string.please_enter_profile_info), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        // A photo is picked, then a second pick is cancelled: the first photo is still sent.
        java.io.File photo = new java.io.File(app.getCacheDir(), "me.jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[] {1, 2, 3});
        // Both results use request code 101. A cancelled second pick with null data must keep the
        // photo from the first pick.
        page.onActivityResult(101, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(photo)));
        page.onActivityResult(101, android.app.Activity.RESULT_CANCELED, null);
        firstName.setText("Robert");
        page.onOptionsItemSelected(new RoboMenuItem(R.id.action_accept));
        waitFor(page::isFinishing);
        assertEquals("Robert Baker", MyProfile.getMeName());
        // The URL is the failure message; the saved image path must contain "/image/m2_".
        assertTrue(MyProfile.meImageUrl, MyProfile.meImageUrl.contains("/image/m2_"));
        instrumentation.callActivityOnResume(talk);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Robert Baker", ((TextView) talk.findViewById(R.id.left_panel_name)).getText().toString());
    }
}
