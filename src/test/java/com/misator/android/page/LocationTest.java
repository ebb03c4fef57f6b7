/*
 * Robolectric tests for the location features. Each test logs in through AppRun, drives the pages
 * with Robolectric shadows and the main looper, and checks both the views and the fake server's
 * records. simulateFix pushes a GPS fix into the shadow LocationManager, which feeds both the
 * location picker and the background reporting. Started activities are only recorded, not run, so
 * each test builds the next page from the recorded intent. Where a page returns a result, the test
 * hands that result back to the caller itself.
 */
package com.misator.android.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.misator.android.AppRun;
import com.misator.android.AppTest;
import com.misator.voicetalk.android.R;

import org.junit.Test;

public class LocationTest extends AppTest {

    /**
     * The phone's GPS gives a fix here, now.
     */
    private void simulateFix(double lat, double lng) {
        // The shadow LocationManager delivers the fix to listeners registered for this provider,
        // so the provider must be GPS_PROVIDER.
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The fix gets the current wall-clock time rather than zero, so it is a present-day fix
        // and not one from the epoch.
        fix.setTime(System.currentTimeMillis());
        org.robolectric.Shadows.shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    @Test
    public void theMapShowsAMarkerForEachMemberWithALocation() throws Exception {
        // openOptionsEntry returns the page the entry opened. The refusal test below expects null
        // from it when nothing opens.
        Activity page = openOptionsEntry(AppRun.logInAndOpenTalkPage("alice@example.test", "password1"), R.id.talk_addon_member_location);
        assertTrue(page instanceof MemberLocationPage);
        MemberLocationPage locations = (MemberLocationPage) page;
        // The map is created asynchronously, so the test waits for both the map and its markers.
        // Two markers means the seeded data has two members with a location.
        waitFor(() -> locations.map != null && locations.map.getMarkers().size() == 2);
        assertEquals("Alice Archer", locations.map.getMarkers().get(0).getTitle());

        // The right panel's search filters a list of its own: opened again, it lists every member.
        org.robolectric.Shadows.shadowOf(locations).clickMenuItem(R.id.action_search);
        // Idling runs the work the menu click posted, so the search view exists before the query
        // is set.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        ((android.widget.SearchView) locations.findViewById(R.id.search_member_location)).setQuery("al", false);
        // With the query set, only one of the two members is left in the panel's own list.
        assertEquals(1, ((android.widget.ListView) locations.findViewById(R.id.panel_right_search_member_location_list)).getCount());
        org.robolectric.Shadows.shadowOf(locations).clickMenuItem(R.id.action_search);
        // The looper is idled again so the list is rebuilt before its count is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, ((android.widget.ListView) locations.findViewById(R.id.panel_right_search_member_location_list)).getCount());
    }

    @Test
    public void aPickedLocationIsSentAndItsRowOpensTheViewer() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        // Waiting for the history and the connection first keeps late-arriving messages out of the
        // baseline count below.
        waitFor(() -> AppRun.shownMessages(page) > 3 && app.isConnected());
        // This is the baseline for the one-more-message check that follows the confirm.
        int stored = server.messageCount(TalkPage.currentChannelId);
        tapInInputBar(page, R.id.inputbar_addon_btn, R.id.addon_location);

        simulateFix(13.75, 100.5);
        // The location button only recorded the picker's intent. The original intent is kept
        // because receiveResult looks up the request code by that intent.
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        SelectLocationPage select = (SelectLocationPage) AppRun.open(new android.content.Intent(pick));
        // Both the picked position and its resolved address must be ready before confirming. The
        // address is also the text the new row shows.
        waitFor(() -> select.selected != null && select.address != null);
        org.robolectric.Shadows.shadowOf(select).clickMenuItem(R.id.action_confirm);
        // The picker's result code and intent are delivered to the talk page as if the picker had
        // returned.
        org.robolectric.Shadows.shadowOf(page).receiveResult(pick, org.robolectric.Shadows.shadowOf(select).getResultCode(),
                org.robolectric.Shadows.shadowOf(select).getResultIntent());

        waitFor(() -> server.messageCount(TalkPage.currentChannelId) == stored + 1);

        // Its row opens the viewer, with a marker where it was picked.
        android.view.View list = page.findViewById(R.id.talkpage_message_list);
        // The location row shows the address, so the row is found by that text.
        waitFor(() -> MessagesTest.shownText(list, select.address) != null);
        MessagesTest.shownText(list, select.address).performClick();
        LocationViewerPage viewer = (LocationViewerPage) AppRun.open(org.robolectric.Shadows.shadowOf(app).getNextStartedActivity());
        // getMap on the fragment gives the viewer's map. The marker's latitude is compared with
        // the picked 13.75, within 1e-6.
        com.google.android.gms.maps.GoogleMap map = ((com.google.android.gms.maps.SupportMapFragment) viewer.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        waitFor(() -> map.getMarkers().size() == 1);
        assertEquals(13.75, map.getMarkers().get(0).getPosition().latitude, 1e-6);
    }

    @Test
    public void aFixIsReportedToTheServer() throws Exception {
        // Without the fine-location grant the app would not listen for fixes, and nothing would be
        // reported.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        // The server must have member "1"'s socket before the fix is sent, or the report has
        // nowhere to go.
        waitFor(() -> server.hasSocket("1") && app.isConnected());

        simulateFix(13.7001, 100.4001);

        // server.latitude gives the last latitude the server recorded for member "1".
        waitFor(() -> server.latitude("1") == 13.7001);
    }

    @Test
    public void inAChatTheMemberLocationsEntryIsRefused() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3);
        // Opening the chat with member "2" switches the page to channel wtt_m2.
        MessagesTest.openChatWith(page, "2");
        // joining false means the switch to the chat has finished, so the options entry runs
        // against the chat and not the previous group.
        waitFor(() -> "wtt_m2".equals(TalkPage.currentChannelId) && AppRun.shownMessages(page) > 3 && !page.joining);

        // Null here means the entry opened no page.
        assertEquals(null, openOptionsEntry(page, R.id.talk_addon_member_location));
        // Instead of a page, the entry shows a dialog whose text is the no-permission string.
        android.app.Dialog refused = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(AppRun.find(refused.getWindow().getDecorView(), v -> v instanceof android.widget.TextView
                && app.getString(R.string.you_have_no_permission_to_do_this).equals(((android.widget.TextView) v).getText().toString())) != null);
    }
}
