/*
 * Full-screen activity that shows the running call from CallingService and lets the user accept,
 * decline, end, mute or switch the speaker. It takes the static service instance in onCreate and
 * closes when there is none. While resumed it holds a partial wake lock, registers a proximity
 * listener and acts as the service's state listener, replaying the current state on resume. States
 * are queued and shown one at a time. NOT_ONLINE, BUSY_HERE and DECLINED lock the status text
 * until ClearStatusTask runs two seconds later.
 */
package com.valrario.calling;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrario.calling.item.Contact;

import java.util.ArrayList;

public class InCallPage extends Activity implements CallStateListener {

    protected int callDirection;

    protected CallingService service;

    protected Contact contact;

    protected TextView contactNameView;

    protected TextView statusView;

    protected TextView endButton;

    protected TextView acceptButton;

    protected TextView declineButton;

    protected ImageView muteButton;

    protected ImageView speakerButton;

    protected ImageView contactThumbnail;

    protected View blackScreenView;

    /**
     * States waiting to be shown, oldest first; they build up while statusLocked is true.
     */
    protected ArrayList<CallState> pendingStates = new ArrayList<CallState>();

    /**
     * True while a result message must stay on screen; processNextState does nothing until it is
     * cleared.
     */
    protected boolean statusLocked;

    protected Chronometer durationView;

    /**
     * Created in onCreate, but held only between onResume and onPause.
     */
    protected PowerManager.WakeLock wakeLock;

    protected SensorEventListener proximityListener = new ProximityListener(this);

    SensorManager sensorManager;

    Sensor proximitySensor;

    /**
     * Toggles the black screen on the UI thread.
     */
    void updateBlackScreen(boolean covered) {
        // runOnUiThread lets callers off the UI thread use this; on the UI thread the task runs at
        // once.
        runOnUiThread(new BlackScreenTask(this, covered));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        service = CallingService.getInstance();
        // Without a running call there is nothing to show, so the page closes before inflating
        // anything.
        if (service == null) {
            this.finish();
            return;
        }
        setContentView(LayoutRes.calling_page_incall);
        // Shows over the lock screen and turns the screen on, so a call can be answered on a
        // locked device.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // Read once: a repeated start never changes these fields on a running service.
        callDirection = service.getCallDirection();
        contact = service.getRemoteContact();

        contactNameView = (TextView) findViewById(IdRes.calling_contact_name);
        contactThumbnail = (ImageView) findViewById(IdRes.calling_contact_thumbnail);
        statusView = (TextView) findViewById(IdRes.calling_status);
        durationView = (Chronometer) findViewById(IdRes.calling_duration);
        acceptButton = (TextView) findViewById(IdRes.calling_accept_button);
        endButton = (TextView) findViewById(IdRes.calling_end_button);
        declineButton = (TextView) findViewById(IdRes.calling_decline_button);
        blackScreenView = findViewById(IdRes.black_screen);
        muteButton = (ImageView) findViewById(IdRes.calling_mute);
        speakerButton = (ImageView) findViewById(IdRes.calling_speaker);

        // One listener class serves every button, told apart by an action code.
        acceptButton.setOnClickListener(new CallButtonClickListener(this, CallButtonClickListener.ACCEPT));
        endButton.setOnClickListener(new CallButtonClickListener(this, CallButtonClickListener.END));
        declineButton.setOnClickListener(new CallButtonClickListener(this, CallButtonClickListener.DECLINE));
        muteButton.setOnClickListener(new CallButtonClickListener(this, CallButtonClickListener.MUTE));
        speakerButton.setOnClickListener(new CallButtonClickListener(this, CallButtonClickListener.SPEAKER));

        contactNameView.setText(contact.name);
        contactThumbnail.postDelayed(new ThumbnailLoadTask(this), 100);

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wtt_call");

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    @Override
    protected void onPause() {
        super.onPause();
        wakeLock.release();
        // Detaching stops state posts to a hidden page; states changed meanwhile are recovered by
        // the replay in onResume.
        service.setListener(null);
        sensorManager.unregisterListener(proximityListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (service == null) {
            this.finish();
            return;
        }
        wakeLock.acquire();
        // Buttons and icons are refreshed first, because the call state, mute or speaker may have
        // changed while the page was hidden.
        updateButtonVisibility();
        updateMuteSpeakerIcons();
        service.setListener(this);
        // Replays the current state, since setCallState posts nothing while no listener is set.
        onCallStateChanged(service.getCallState());
        sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public final void onCallStateChanged(CallState state) {
        // Queuing rather than showing at once means a state that arrives during a locked message
        // is shown after that message.
        pendingStates.add(state);
        processNextState();
    }

    protected final void processNextState() {
        // Stops when nothing is queued or a result message still holds the status.
        if (pendingStates.size() == 0 || statusLocked) {
            return;
        }

        // Each state starts from the status text being shown, with the timer hidden and stopped.
        statusView.setVisibility(View.VISIBLE);
        durationView.setVisibility(View.GONE);
        durationView.stop();
        statusLocked = false;

        // Only one queued state is handled per call.
        CallState state = pendingStates.remove(0);

        if (state == CallState.END) {
            statusView.setText(StringRes.call_state_end);
            // END closes the page through FinishPageTask after 1.5 s, so the end text stays
            // readable.
            statusView.postDelayed(new FinishPageTask(this), 1500);
        } else if (state == CallState.CONNECTING) {
            statusView.setText(StringRes.call_state_connecting);
        } else if (state == CallState.CALLING) {
            statusView.setText("Calling");
        } else if (state == CallState.IN_CALL) {
            statusView.setVisibility(View.GONE);
            durationView.setVisibility(View.VISIBLE);
            // The base is the service's connected time on the elapsedRealtime clock, so reopening
            // the page 30 s into a call shows 00:30 rather than restarting at zero.
            durationView.setBase(service.getConnectedTime());
            durationView.start();
            // For an incoming call, this swaps accept and decline for the end button.
            updateButtonVisibility();
        } else if (state == CallState.NOT_ONLINE) {
            // The status stays locked for 2 s; states that arrive meanwhile wait in pendingStates.
            statusLocked = true;
            statusView.setText(StringRes.call_state_not_online);
            statusView.postDelayed(new ClearStatusTask(this), 2000);
        } else if (state == CallState.BUSY_HERE) {
            statusLocked = true;
            statusView.setText(StringRes.call_state_busy);
            statusView.postDelayed(new ClearStatusTask(this), 2000);
        } else if (state == CallState.DECLINED) {
            statusLocked = true;
            statusView.setText(StringRes.call_state_declined);
            statusView.postDelayed(new ClearStatusTask(this), 2000);
        }
    }

    /**
     * The icons follow the core's actual state, which reads as off before a core exists.
     */
    protected final void updateMuteSpeakerIcons() {
        if (service.isMicMuted()) {
            muteButton.setImageResource(DrawableRes.calling_button_mute_enable);
        } else {
            muteButton.setImageResource(DrawableRes.calling_button_mute_disable);
        }
        if (service.isSpeakerOn()) {
            speakerButton.setImageResource(DrawableRes.calling_button_speaker_enable);
        } else {
            speakerButton.setImageResource(DrawableRes.calling_button_speaker_disable);
        }
    }

    /**
     * Outgoing calls only ever show the end button. Incoming calls show accept and decline until
     * the state is IN_CALL. Any other direction leaves the buttons as inflated.
     */
    private void updateButtonVisibility() {
        if (CallingService.CALL_DIRECTION_OUTGOING == callDirection) {
            acceptButton.setVisibility(View.GONE);
            declineButton.setVisibility(View.GONE);
            endButton.setVisibility(View.VISIBLE);
        } else if (CallingService.CALL_DIRECTION_INCOMING == callDirection) {
            if (service.getCallState() == CallState.IN_CALL) {
                acceptButton.setVisibility(View.GONE);
                declineButton.setVisibility(View.GONE);
                endButton.setVisibility(View.VISIBLE);
            } else {
                acceptButton.setVisibility(View.VISIBLE);
                declineButton.setVisibility(View.VISIBLE);
                endButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empty on purpose, so Back cannot leave the page; the call is left only through the buttons.
     */
    @Override
    public void onBackPressed() {
    }
}
