/*
 * Connects to the chosen PTT device over RFCOMM, then reads the handle's fixed six-byte messages
 * in a loop, turning a press into startSco and anything else into stopSco. It runs until reading
 * fails, including when resetConnection or ReleaseHandleReceiver closes the socket, and then
 * releases the recorder.
 */
package com.misator.android.bluetooth;

import android.os.Build;

import com.misator.android.AppPrefs;
import com.misator.android.audio.VoiceRecorder;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.UUID;

final class RfcommConnectThread extends Thread {

    final BluetoothPttManager manager;

    public RfcommConnectThread(BluetoothPttManager manager) {
        this.manager = manager;
        setName("PTTSocketThread");
    }

    @Override
    public final void run() {
        manager.adapter.cancelDiscovery();
        try {
            sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Setting connecting here lets a later BluetoothConnectivityReceiver reset close this
        // connection and retry.
        manager.connecting = true;
        try {
            // The UUID is the standard Serial Port Profile service id.
            manager.socket = manager.pttDevice.createRfcommSocketToServiceRecord(
                    UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
            manager.socket.connect();
        } catch (IOException e) {
            e.printStackTrace();
            try {
                if (manager.socket != null) {
                    manager.socket.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // On connect failure the thread just ends, and connecting stays true.
            return;
        }

        try {
            manager.inputStream = manager.socket.getInputStream();
        } catch (IOException ioEx) {
            ioEx.printStackTrace();
            return;
        }

        // recording_amplifier is stored as a string and defaults to a gain of 1.
        float sendingGain = Float.parseFloat(
            AppPrefs.getString("recording_amplifier", "1"));

        // Only the constructor differs, and both pass a zero to the superclass.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            manager.recorder = new VoiceRecorder((char) 0);
        } else {
            manager.recorder = new VoiceRecorder((byte) 0);
        }
        manager.recorder.setGain(sendingGain);

        // Each message is read as six whole bytes, over as many reads as it takes.
        byte[] input = new byte[6];
        DataInputStream messages = new DataInputStream(manager.inputStream);
        try {
            while (true) {
                messages.readFully(input);
                // Anything except the press message is treated as a release.
                if (new String(input).equals("+PTT=P")) {
                    manager.startSco();
                } else {
                    manager.stopSco();
                }
            }
        } catch (IOException e) {
            // A closed socket or the end of the stream ends the loop here, which is the normal way
            // this thread finishes.
            e.printStackTrace();
            manager.recorder.release();
        }
    }
}
