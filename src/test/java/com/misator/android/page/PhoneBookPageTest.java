/*
 * Tests that the drawer's phone book entry opens PhoneBookPage, that its list shows the seeded
 * members, and that tapping a member starts the calling service.
 */
package com.misator.android.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.misator.android.AppRun;
import com.misator.android.AppTest;
import com.misator.voicetalk.android.R;

import org.junit.Test;

public class PhoneBookPageTest extends AppTest {

    @Test
    public void theDrawersPhoneBookListsTheMembersAndATapCallsOne() throws Exception {
        TalkPage talk = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        talk.findViewById(R.id.panel_left_phone_book).performClick();
        PhoneBookPage page = (PhoneBookPage) AppRun.open(shadowOf(app).getNextStartedActivity());
        ListView members = (ListView) page.findViewById(R.id.phone_book_list);
        // The members arrive asynchronously, and three is the seeded count.
        waitFor(() -> members.getCount() == 3);

        members.performItemClick(null, 1, 1);
        Intent call = shadowOf(app).getNextStartedService();
        // The tap starts a service, not an activity, so the service queue is checked.
        assertEquals(com.valrario.calling.CallingService.class.getName(), call.getComponent().getClassName());
    }
}
