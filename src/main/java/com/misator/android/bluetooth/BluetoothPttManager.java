/*
 * Holds the single Bluetooth push-to-talk state shared by this package's threads and receivers.
 * resetConnection closes any socket, looks up a bonded device whose name contains PTT and starts
 * an RfcommConnectThread, which builds the recorder and calls startSco or stopSco for each
 * six-byte handle message. startSco switches the audio mode and starts SCO. When SCO audio
 * connects, ScoStateReceiver runs ScoStartTask on scoThread to record. stopSco returns to
 * MODE_NORMAL and stops recording, which also lets PcmPlayer's watchdog allow playback again.
 */
package com.misator.android.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.support.v4.content.LocalBroadcastManager;

import com.valravio.core.AppCore;
import com.valravio.library.util.AppUtil;
import com.misator.android.AppPrefs;
import com.misator.android.audio.PcmPlayer;
import com.misator.android.audio.VoiceRecorder;

import java.io.InputStream;
import java.util.Set;

/**
 * Manages a Bluetooth PTT microphone handle.
 * <p/>
 * To start a connection, an RFCOMM connect task is run to completion.
 * Voice is recorded as a consequence of responses sent by the handle.
 * <p/>
 */
public final class BluetoothPttManager {

    protected BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    protected boolean connecting = false;
    protected BluetoothDevice pttDevice;
    protected BluetoothSocket socket;
    protected Context context;
    protected InputStream inputStream;
    protected VoiceRecorder recorder;
    protected AudioManager audioManager;
    protected LocalBroadcastManager localBroadcastManager;
    protected ComponentName mediaButtonReceiver;
    /**
     * Set by startSco and cleared by stopSco; ScoStartTask checks it to see whether the button was
     * released before SCO connected.
     */
    boolean scoActive = false;
    Thread scoThread;
    static BluetoothPttManager instance;

    private BluetoothPttManager() {
    }

    public static BluetoothPttManager getInstance() {
        // Built lazily on the first call, which also registers the receiver that closes the socket
        // when the release broadcast arrives.
        if (instance == null) {
            instance = new BluetoothPttManager();
            instance.context = AppCore.getInstance();
            instance.localBroadcastManager = LocalBroadcastManager.getInstance(instance.context);
            instance.audioManager = (AudioManager) instance.context.getSystemService(Context.AUDIO_SERVICE);
            instance.mediaButtonReceiver = new ComponentName(instance.context.getPackageName(), MediaButtonReceiver.class.getName());
            IntentFilter rcvrFilter = new IntentFilter("wt.RELEASE_BLUETOOTH_HANDLE");
            instance.context.registerReceiver(new ReleaseHandleReceiver(), rcvrFilter);
        }

        return instance;
    }

    public final boolean isConnected() {
        return socket != null && socket.isConnected();
    }

    /**
     * Start Bluetooth SCO; recording begins once SCO audio is connected.
     */
    protected final void startSco() {
        // RfcommConnectThread creates recorder before it reads any message, so the recorder is set
        // when that thread calls this. The guard ignores a press while recording, while SCO is
        // already starting, or while an earlier ScoStartTask is still waiting.
        if (!recorder.isRecording() && !scoActive && !AppUtil.isThreadAlive(scoThread)) {
            scoActive = true;
            // Each start registers a fresh receiver, which unregisters itself once SCO audio
            // connects.
            context.registerReceiver(new ScoStateReceiver(this), new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
            adapter.cancelDiscovery();
            // Leaving MODE_NORMAL also makes PcmPlayer's watchdog clear ready within about two
            // seconds, pausing playback.
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setBluetoothScoOn(true);
            audioManager.startBluetoothSco();
        }
    }

    /**
     * Stop Bluetooth SCO and voice recording and re-enable playback.
     */
    protected final void stopSco() {
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();
        scoActive = false;
        if (recorder.isRecording())
            recorder.stopRecording();
        // Re-enabling playback undoes the setEnabled(false) made by ScoStartTask.
        PcmPlayer.setEnabled(true);
        localBroadcastManager.sendBroadcast(new Intent("wt.TALK_BLUETOOTH_STOP"));
    }

    /**
     * Closes the current handle connection and, if the Bluetooth microphone
     * is enabled, connects to a paired PTT device again.
     * @param directCall - true to also ask other receivers to release the handle.
     */
    public final void resetConnection(boolean directCall) {

        // Only RfcommConnectThread sets connecting and ReleaseHandleReceiver clears it, so a
        // broadcast-triggered reset (directCall false) does nothing until a connection attempt has
        // started.
        if (connecting || directCall) {
            try {
                if (inputStream != null)
                    inputStream.close();
                if (socket != null)
                    socket.close();
                pttDevice = null;
                // If closing throws, the rest of this block, including the unregister, is skipped,
                // but the reconnection below still runs.
                audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (AppPrefs.getBoolean("use_bluetooth_mic", false)) {
                // Sent on the global context, so the ReleaseHandleReceiver registered by
                // getInstance also receives it.
                if (directCall)
                    context.sendBroadcast(new Intent("wt.RELEASE_BLUETOOTH_HANDLE"));
                pttDevice = findPttDevice();
                if (pttDevice != null) {
                    audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
                    new RfcommConnectThread(this).start();
                }
            }
        }

    }

    /**
     * @return PTT device, if any.
     */
    private BluetoothDevice findPttDevice() {
        BluetoothDevice deviceInRange = null;
        if (adapter != null) {
            if (adapter.isEnabled()) {
                Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
                if (pairedDevices.size() != 0) {
                    // If several bonded devices match, the last one iterated wins; the result is
                    // null when the adapter is missing or off, or when nothing matches.
                    for (BluetoothDevice device : pairedDevices) {
                        if (device.getName() != null && device.getName().contains("PTT"))
                            deviceInRange = device;
                    }
                }
            }
        }

        return deviceInRange;
    }

}
