/*
 * Drives the push-to-talk button from touches on its wrapper. A press shows the pressed microphone
 * and starts the talk callback. Releasing the last finger or a cancelled gesture restores the idle
 * image and ends the callback.
 */
package com.misator.android.view;

import android.view.MotionEvent;
import android.view.View;

final class PttTouchListener implements View.OnTouchListener {
    final PttButton button;

    PttTouchListener(PttButton button) {
        this.button = button;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();

        // A first finger down switches to the pressed image and then reports the start.
        if (MotionEvent.ACTION_DOWN == action) {
            button.mics.get(0).setVisibility(View.GONE);
            button.mics.get(1).setVisibility(View.VISIBLE);

            if (button.talkListener != null) button.talkListener.onActionStart();

        } else if (MotionEvent.ACTION_UP == action
                && event.getPointerCount() == 1
                || MotionEvent.ACTION_CANCEL == action) {
            // Because && binds tighter than ||, this branch runs for an up with one pointer or for
            // any cancel. Moves and other actions change nothing.
            button.showIdleMic();
            if (button.talkListener != null) button.talkListener.onActionEnd();
        }

        // Consumes every event so the up or cancel event reaches this listener.
        return true;
    }
}
