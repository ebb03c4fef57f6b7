package com.misator.android.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.misator.android.AppRun;
import com.misator.android.AppTest;
import com.misator.voicetalk.android.R;

import org.junit.Test;

public class MemberLocationPageTest extends AppTest {

    @Test
    public void theMapShowsAMarkerForEachMemberWithALocation() throws Exception {
        Activity page = openOptionsEntry(AppRun.logInAndOpenTalkPage("alice@example.test", "password1"), R.id.talk_addon_member_location);
        assertTrue(page instanceof MemberLocationPage);
        MemberLocationPage locations = (MemberLocationPage) page;
        waitFor(() -> locations.map != null && locations.map.getMarkers().size() == 2);
        assertEquals("Alice Archer", locations.map.getMarkers().get(0).getTitle());
    }
}
