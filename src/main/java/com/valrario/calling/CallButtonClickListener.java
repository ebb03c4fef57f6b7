/*
 * A click listener whose fixed button code picks a CallingService action. Decline with no current
 * call stops the service. After a mute or speaker toggle, the page's icons are refreshed.
 */
package com.valrario.calling;

import android.view.View;

/**
 * The call screen's buttons: accept, decline, end, mute and speaker.
 */
final class CallButtonClickListener implements View.OnClickListener {
    static final int ACCEPT = 0;
    static final int DECLINE = 1;
    static final int END = 2;
    static final int MUTE = 3;
    static final int SPEAKER = 4;

    final InCallPage page;
    final int button;

    CallButtonClickListener(InCallPage page, int button) {
        this.page = page;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        CallingService service = page.service;
        if (button == ACCEPT) {
            service.acceptIncomingCall();
        } else if (button == DECLINE) {
            if (service.currentCall == null) {
                service.stopSelf();
            } else {
                service.declineIncomingCall();
            }
        } else if (button == END) {
            service.stopSelf();
        } else {
            // Any code other than ACCEPT, DECLINE or END reaches here, so every code except MUTE
            // is treated as SPEAKER.
            if (button == MUTE) {
                service.toggleMic();
            } else {
                service.toggleSpeaker();
            }
            page.updateMuteSpeakerIcons();
        }
    }
}
