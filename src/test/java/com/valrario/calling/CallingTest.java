/*
 * Tests free calls against a second Linphone core that plays Bob, registered at the test SIP
 * domain. Bob's core only moves forward when iterate is called, so each waitFor poll pumps it.
 * Every test that creates a core destroys it in a finally block. The cases are: an outgoing call
 * from a member profile, an incoming call that is answered, a call to a member who is offline, and
 * an incoming call declined while free calls are off.
 */
package com.valrario.calling;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.misator.android.AppRun;
import com.misator.android.AppTest;
import com.misator.android.page.TalkPage;
import com.misator.voicetalk.android.R;

import org.junit.Test;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneCoreListenerBase;

public class CallingTest extends AppTest {

    /**
     * Bob's phone: a core registered under his address.
     */
    private static LinphoneCore bob(LinphoneCoreListenerBase listener) throws Exception {
        LinphoneCore core = LinphoneCoreFactory.instance().createLinphoneCore(listener, null);
        core.addProxyConfig(core.createProxyConfig("sip:m2@sip.example.test", "sip:sip.example.test", null, true));
        return core;
    }

    /**
     * Bob's phone, answering each call.
     */
    private static LinphoneCore bobAnswering() throws Exception {
        return bob(new LinphoneCoreListenerBase() {
            @Override
            public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message) {
                // Only the incoming state is answered. Every other state is ignored.
                if (state == LinphoneCall.State.IncomingReceived) {
                    try {
                        lc.acceptCall(call);
                    } catch (Exception e) {
                        // Rethrows as an error because the listener method cannot throw checked
                        // exceptions.
                        throw new AssertionError(e);
                    }
                }
            }
        });
    }

    /**
     * Runs Bob's phone until Alice's in-call page is started, and opens it.
     */
    private InCallPage openInCallPage(LinphoneCore bob) throws Exception {
        waitFor(() -> {
            // Pumps Bob's core on each poll, so his side of the call keeps moving while Alice's
            // app is awaited.
            bob.iterate();
            // peekNextStartedActivity leaves the intent queued. getNextStartedActivity below then
            // takes it off the queue.
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && InCallPage.class.getName().equals(next.getComponent().getClassName());
        });
        return (InCallPage) AppRun.open(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Opens the member's profile, as a tap on their picture does, and taps its free call button.
     */
    private void callFromProfile(TalkPage page, String memberId) throws Exception {
        android.support.v4.content.LocalBroadcastManager.getInstance(page)
                .sendBroadcast(new Intent("wt.SHOW_MEMBER_PROFILE_DIALOG").putExtra("member_id", memberId));
        loadedProfile().findViewById(R.id.member_free_call_btn).performClick();
        // Runs the services the call button started, so the call actually begins.
        AppRun.runStartedServices();
    }

    @Test
    public void aFreeCallFromAMemberProfileConnectsToTheMember() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        LinphoneCore bob = bobAnswering();
        try {
            callFromProfile(page, "2");

            InCallPage call = openInCallPage(bob);
            // The shown name comes from member "2".
            assertEquals("Bob Baker", ((android.widget.TextView) call.findViewById(IdRes.calling_contact_name)).getText().toString());
            waitFor(() -> {
                bob.iterate();
                // The duration view becoming visible is taken as the sign that the call is
                // connected.
                return call.findViewById(IdRes.calling_duration).getVisibility() == View.VISIBLE;
            });
            call.findViewById(IdRes.calling_mute).performClick();
            // The mute button's effect is checked on the calling service, not on the view.
            org.junit.Assert.assertTrue(CallingService.getInstance().isMicMuted());
        } finally {
            bob.destroy();
        }
    }

    /**
     * Bob calls Alice: the server tells her phone, and his rings hers once it has registered.
     */
    private void callAlice(LinphoneCore bob) throws Exception {
        // The server tells Alice's phone that member 2 is calling member 1.
        server.call("2", "1");
        waitFor(() -> {
            try {
                // Started services are run on each poll until the calling service exists.
                AppRun.runStartedServices();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return CallingService.getInstance() != null;
        });
        waitFor(() -> {
            bob.iterate();
            return CallingService.getInstance().core != null;
        });
        // Bob dials Alice only after her core exists.
        bob.invite("sip:m1@sip.example.test");
    }

    @Test
    public void anIncomingFreeCallRingsAndIsAnswered() throws Exception {
        AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> server.hasSocket("1") && app.isConnected());
        LinphoneCore bob = bobAnswering();
        try {
            callAlice(bob);
            InCallPage call = openInCallPage(bob);
            call.findViewById(IdRes.calling_accept_button).performClick();
            waitFor(() -> {
                bob.iterate();
                return call.findViewById(IdRes.calling_duration).getVisibility() == View.VISIBLE;
            });
        } finally {
            bob.destroy();
        }
    }

    @Test
    public void aCallToAMemberWhosePhoneIsOffShowsNotOnline() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        callFromProfile(page, "3");
        // No core answers for member 3, so only the in-call page is awaited.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        InCallPage call = (InCallPage) AppRun.open(shadowOf(app).getNextStartedActivity());

        waitFor(() -> app.getString(R.string.call_state_not_online)
                .equals(((android.widget.TextView) call.findViewById(IdRes.calling_status)).getText().toString()));
    }

    @Test
    public void withFreeCallsOffAnIncomingCallIsDeclined() throws Exception {
        AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> server.hasSocket("1") && app.isConnected());
        // Turns receiving free calls off before Bob calls.
        com.misator.android.AppPrefs.saveBoolean("receive_freecall", false);
        // A concurrent list lets the poll read while the listener adds messages.
        java.util.List<String> bobHears = new java.util.concurrent.CopyOnWriteArrayList<>();
        LinphoneCore bob = bob(new LinphoneCoreListenerBase() {
            @Override
            public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message) {
                // Records the message of every state Bob's call passes through.
                bobHears.add(message);
            }
        });
        try {
            callAlice(bob);
            waitFor(() -> {
                bob.iterate();
                // Bob's side must hear the decline reason "Do not disturb".
                return bobHears.contains("Do not disturb");
            });
        } finally {
            bob.destroy();
        }
    }
}
