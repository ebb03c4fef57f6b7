/*
 * Checks the push-to-talk handle path. A bonded, named Bluetooth device is set up through shadows,
 * and the app logs in. Bytes are then fed into the input stream of the manager's socket as button
 * presses and releases. The test expects one recorded message on the current channel, and expects
 * the reading thread to end when the stream closes.
 */
package com.misator.android.bluetooth;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.media.AudioManager;

import com.misator.android.AppPrefs;
import com.misator.android.AppRun;
import com.misator.android.AppTest;
import com.misator.android.page.TalkPage;

import org.junit.Test;

public class BluetoothPttTest extends AppTest {

    @Test
    public void aPairedPttHandleTalksOnTheLastChannelWhilePressed() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter must be enabled, or the manager would find no bonded devices to connect to.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice handle = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(handle).setName("Handle PTT");
        // A paired device whose name is not known yet is passed over.
        BluetoothDevice unnamed = adapter.getRemoteDevice("00:11:22:33:44:66");
        // Both devices are bonded but only one has a name, so the manager has to choose it and
        // skip the other.
        shadowOf(adapter).setBondedDevices(new java.util.HashSet<>(java.util.Arrays.asList(unnamed, handle)));
        // The Bluetooth mic setting is switched on and VoiceTest.toneMicrophone is called before
        // the login, so both are in place when the talk page starts.
        AppPrefs.saveBoolean("use_bluetooth_mic", true);
        com.misator.android.page.VoiceTest.toneMicrophone();

        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3 && app.isConnected() && BluetoothPttManager.getInstance().isConnected());
        // Baseline count; releasing the button must add exactly one message.
        int stored = server.messageCount(TalkPage.currentChannelId);

        // Whatever is written to this feeder is what the manager reads from the device socket.
        java.io.OutputStream handleSays = shadowOf(BluetoothPttManager.getInstance().socket).getInputStreamFeeder();
        handleSays.write("+PTT=P".getBytes());
        handleSays.flush();
        // "+PTT=P" must turn scoActive on. Recording only starts after the SCO-connected broadcast
        // that follows.
        waitFor(() -> BluetoothPttManager.getInstance().scoActive);
        // The headset's audio link comes up; the system's SCO state broadcast is sticky.
        app.sendStickyBroadcast(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                .putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_CONNECTED));
        waitFor(() -> BluetoothPttManager.getInstance().recorder.isRecording());
        // About one second of recording happens before "+PTT=R" releases the button.
        Thread.sleep(1000);
        handleSays.write("+PTT=R".getBytes());
        handleSays.flush();

        waitFor(() -> !BluetoothPttManager.getInstance().recorder.isRecording() && server.messageCount(TalkPage.currentChannelId) == stored + 1);

        // The handle's stream ends, and so does the thread that reads it.
        handleSays.close();
        // Polls the threads alive in the JVM until none is named PTTSocketThread.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread.getName().equals("PTTSocketThread")));
    }
}
