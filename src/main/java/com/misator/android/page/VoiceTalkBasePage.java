/*
 * Base activity for push-to-talk pages: it turns key presses and bluetooth broadcasts into
 * starting and stopping voice transmission. onResume builds a fresh VoiceRecorder from preferences
 * and registers the bluetooth receiver. onPause stops transmission, releases the recorder and
 * unregisters the receiver, so methods that use the recorder expect the page to be resumed. A
 * transmission starts on a background thread running BackgroundSyncRunnable while connecting is
 * true, and isTransmitting covers both that phase and active recording. Subclasses implement the
 * bluetooth start and stop hooks.
 */
package com.misator.android.page;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.valravio.library.IntentFilterBuilder;
import com.valravio.library.util.AppUtil;
import com.valravio.library.util.Tagged;
import com.misator.android.AppPrefs;
import com.misator.android.audio.PcmPlayer;
import com.misator.android.audio.VoiceRecorder;
import com.misator.android.bluetooth.BluetoothPttManager;

public abstract class VoiceTalkBasePage extends BasePageActivity implements Tagged {
    /**
     * Created with the page; it is registered only between onResume and onPause.
     */
    protected BroadcastReceiver bluetoothReceiver = new VoiceTalkBluetoothReceiver(this);
    protected VoiceRecorder recorder;
    protected String channelId;
    long lastActiveTime = 0;
    /**
     * True from the start of the connect thread until stopTransmit clears it, and counted as
     * transmitting.
     */
    boolean connecting = false;

    private Thread connectThread;

    //region onCreate

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //endregion

    //region Public Methods

    public final String getChannelId() {
        return channelId;
    }

    public final boolean isChannel(String channelId) {
        return this.channelId.equals(channelId);
    }

    public final void requestStop() {
        stopTransmit(true);
    }

    /**
     * With requestGroup true, the stop is deferred by posting ReloadRunnable on the main looper
     * 300 ms later instead of stopping the recorder here. With false, as from onPause, the
     * recorder stops at once. Either way, playback is re-enabled and the content refreshed, even
     * if nothing was recording.
     */
    private void stopTransmit(boolean requestGroup) {
        connecting = false;

        if (recorder.isRecording()) {
            lastActiveTime = System.currentTimeMillis();

            if (requestGroup) {
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new ReloadRunnable(this), 300L);
            } else {
                recorder.stopRecording();
            }
        }

        PcmPlayer.setEnabled(true);
        runOnUiThread(new ContentRefreshRunnable(this));
    }

    public final void toggleTransmit() {
        if (isTransmitting()) {
            stopTransmit(true);
        } else {
            final long newTime = System.currentTimeMillis();
            // Starts a connect only when nothing is recording, no connect is pending and the
            // previous connect thread has ended, so repeated key presses cannot launch parallel
            // threads.
            if (!recorder.isRecording() && !connecting && !AppUtil.isThreadAlive(connectThread)) {
                connecting = true;
                connectThread = new Thread(new BackgroundSyncRunnable(this));
                connectThread.start();
            }
        }
    }

    //endregion

    //region Override Methods

    @Override
    protected void onResume() {
        super.onResume();

        // Sets the keep-screen-on flag in base station mode or when "always_on_screen" is on,
        // which it is by default.
        if (app.isBaseStationMode() || AppPrefs.getBoolean("always_on_screen", true)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        recorder = new VoiceRecorder();

        if (AppPrefs.getBoolean("high_buffer", false)) {
            recorder.setLongChunks();
        } else {
            recorder.setShortChunks();
        }

        final String amplifier = AppPrefs.getString("recording_amplifier", "1");
        // The gain comes from a string preference that defaults to "1"; a non-numeric value makes
        // Float.valueOf throw NumberFormatException.
        recorder.setGain(Float.valueOf(amplifier));
        recorder.setListener(new AudioStreamCallback(this));

        IntentFilter filter = new IntentFilterBuilder()
                .addAction("wt.TALK_BLUETOOTH_START")
                .addAction("wt.TALK_BLUETOOTH_STOP")
                .filter;

        localBroadcastManager.registerReceiver(bluetoothReceiver, filter);
        BluetoothPttManager.getInstance().resetConnection(true);
    }

    protected abstract void onBluetoothStart();

    protected abstract void onBluetoothStop();

    @Override
    protected void onPause() {
        super.onPause();

        // Stops transmission directly, before release below, so the recorder is not released while
        // it is still recording.
        stopTransmit(false);

        if (app.isBaseStationMode() || AppPrefs.getBoolean("always_on_screen", true)) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        recorder.release();

        localBroadcastManager.unregisterReceiver(bluetoothReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The -1 default matches no key code, so with no stored key only the fixed code 230 counts
        // as the custom button.
        final int ptt = AppPrefs.getInt("ptt_button_keycode", -1);

        boolean volumeButton = (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode
                || KeyEvent.KEYCODE_VOLUME_UP == keyCode);

        boolean customButton = (ptt == keyCode
                || 230 == keyCode);

        // Example: while the custom key is held, the first down starts a connect, auto-repeated
        // downs are swallowed because isTransmitting is now true, and the release in onKeyUp
        // toggles again to stop. Volume keys are swallowed during transmission even when
        // volume_key_ptt is off.
        boolean canStartTransmitting = !isTransmitting();
        boolean otherButton = !(volumeButton || customButton);

        // while transmitting, PTT keys are consumed here and handled on key up
        boolean handleKeyEvent = canStartTransmitting || otherButton;

        boolean retval = true;
        if (handleKeyEvent) {
            final boolean usesVolumeKeys = AppPrefs.getBoolean("volume_key_ptt", false);

            // When not transmitting, the custom key always starts a transmission and volume keys
            // do so only when "volume_key_ptt" is on; any other key goes to the superclass.
            final boolean canStartTransmission = customButton
                    || (usesVolumeKeys && volumeButton);

            if (canStartTransmission) {
                toggleTransmit();
            } else {
                retval = super.onKeyDown(keyCode, event);
            }
        }
        return retval;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        final int ptt = AppPrefs.getInt("ptt_button_keycode", -1);

        boolean volumeButton = KeyEvent.KEYCODE_VOLUME_DOWN == keyCode
                || KeyEvent.KEYCODE_VOLUME_UP == keyCode;

        // The headset hook toggles only on release, so one press starts and the next press stops;
        // play/pause counts only while BluetoothPttManager reports no connection.
        boolean bluetoothPTT = KeyEvent.KEYCODE_HEADSETHOOK == keyCode;
        boolean headsetPTT = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE == keyCode
                && !BluetoothPttManager.getInstance().isConnected();

        boolean customButton = ptt == keyCode
                || 230 == keyCode;

        final boolean handle = bluetoothPTT || headsetPTT
                || (AppPrefs.getBoolean("volume_key_ptt", false) && volumeButton)
                || customButton;

        boolean retval = true;
        if (handle) {
            toggleTransmit();
        } else {
            retval = super.onKeyUp(keyCode, event);
        }
        return retval;
    }

    //endregion

    public final boolean isTransmitting() {
        return recorder.isRecording() || connecting;
    }
}
