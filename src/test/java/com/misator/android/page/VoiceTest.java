/*
 * Exercises the talk page's voice paths under Robolectric: push-to-talk by touch, volume key,
 * chosen key, headset hook and media button, live voice from another member, and playback of
 * stored audio messages. The helpers feed a sine tone into the shadow microphone and hold the talk
 * button by dispatching touch events while running the main looper. They also read private static
 * fields of PcmPlayer. Most tests log in, wait until more than three messages are shown and the
 * app is connected, and take a baseline. Then they act and poll with waitFor on the server's
 * stored message count, the newest row or the player's state.
 */
package com.misator.android.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.misator.android.AppRun;
import com.misator.android.AppTest;
import com.misator.voicetalk.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAudioRecord;

public class VoiceTest extends AppTest {

    /**
     * Holds the talk button down for a second, as a finger would.
     */
    static void talk(View button) throws InterruptedException {
        // With no end action given, the press ends in a normal release, ACTION_UP.
        talk(button, MotionEvent.ACTION_UP);
    }

    static void talk(View button, int endAction) throws InterruptedException {
        // Both events carry the same down time, so the release or cancel belongs to the same
        // gesture as the press.
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Fifty rounds of a 20 ms sleep make about 1000 ms of real time. Idling the main looper
        // each round runs whatever the page posts while the button is held.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The end action is ACTION_UP for a release or ACTION_CANCEL for a press taken over by a
        // parent.
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), endAction, 10, 10, 0));
        // The recorder stops 300 ms after the release.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    /**
     * The microphone gives a tone, at the pace of 16 kHz.
     */
    public static void toneMicrophone() {
        // Every later AudioRecord read in the test is answered by this source until another one is
        // set.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                for (int i = 0; i < sizeInShorts; i++) {
                    // An amplitude of 8000 stays inside the short range. The phase restarts at 0
                    // on each read, because i counts from the start of the requested block.
                    audioData[offsetInShorts + i] = (short) (8000 * Math.sin(i / 5.0));
                }
                try {
                    // At 16 samples per millisecond, a 320-short read sleeps 20 ms, so reads
                    // arrive at recording pace. Integer division makes a read of fewer than 16
                    // shorts return at once.
                    Thread.sleep(sizeInShorts / 16);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that the catch cleared, so the recording thread
                    // can still see it.
                    Thread.currentThread().interrupt();
                }
                // Reports the whole requested block as filled.
                return sizeInShorts;
            }
        });
    }

    /**
     * The newest message in the list, above its closing blank row.
     */
    static com.misator.android.message.Message newest(TalkPage page) {
        // Needs at least two rows. With a count of 5 it returns the message at index 3.
        return page.messageAdapter.getMessage(page.messageAdapter.getCount() - 2);
    }

    @Test
    public void holdingTheTalkButtonStreamsTheVoiceToTheChannel() throws Exception {
        toneMicrophone();
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        // Waiting for history and the connection first keeps the baseline below from counting
        // late-loaded messages.
        waitFor(() -> AppRun.shownMessages(page) > 3 && app.isConnected());
        int stored = server.messageCount(TalkPage.currentChannelId);
        String newest = newest(page).id;

        talk(page.findViewById(R.id.ptt_btn_wrapper));

        // One hold must add exactly one stored message on the current channel.
        waitFor(() -> server.messageCount(TalkPage.currentChannelId) == stored + 1);
        // The newest row must both change from the baseline and be an audio message.
        waitFor(() -> !newest.equals(newest(page).id) && newest(page) instanceof com.misator.android.message.AudioMessage);

        // A press that a parent view takes over ends in a cancel, which ends the talk as well.
        talk(page.findViewById(R.id.ptt_btn_wrapper), MotionEvent.ACTION_CANCEL);
        // The press image is already hidden after the cancel and the 300 ms idle inside talk.
        assertEquals(View.GONE, page.findViewById(R.id.ptt_press_img).getVisibility());
        // The cancelled talk is also stored, so the count rises to two above the same baseline.
        waitFor(() -> server.messageCount(TalkPage.currentChannelId) == stored + 2);
    }

    @Test
    public void aVolumeKeyTalksOnlyWhenTheSettingIsOn() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3 && app.isConnected());
        android.view.KeyEvent down = new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_UP);
        android.view.KeyEvent up = new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_VOLUME_UP);
        // With the setting still off, volume-up does not start a talk. The matching up event keeps
        // the key state balanced before the next step.
        page.dispatchKeyEvent(down);
        org.junit.Assert.assertFalse(page.isTransmitting());
        page.dispatchKeyEvent(up);

        // Turns volume-key push-to-talk on for the same page without reopening it.
        com.misator.android.AppPrefs.saveBoolean("volume_key_ptt", true);
        page.dispatchKeyEvent(down);
        org.junit.Assert.assertTrue(page.isTransmitting());
        page.dispatchKeyEvent(up);
        // The 300 ms idle lets the delayed stop after the release run before polling.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        waitFor(() -> !page.isTransmitting());
    }

    /**
     * A static field of the player.
     */
    static Object player(String field) throws Exception {
        // getDeclaredField finds only fields declared in PcmPlayer itself. f.get(null) works only
        // because the field is static.
        java.lang.reflect.Field f = com.misator.android.audio.PcmPlayer.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    /**
     * Bob's phone encodes a second of a tone and streams it to Alice's chat with him.
     */
    void bobSpeaksASecond(String audioId) throws Exception {
        // Wide-band encoding at quality 4.
        com.purplefrog.speexjni.SpeexEncoder encoder = new com.purplefrog.speexjni.SpeexEncoder(com.purplefrog.speexjni.FrequencyBand.WIDE_BAND, 4);
        // One frame of the size the encoder expects, filled with the same tone as the microphone
        // source.
        short[] frame = new short[encoder.getFrameSize()];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = (short) (8000 * Math.sin(i / 5.0));
        }
        java.io.ByteArrayOutputStream frames = new java.io.ByteArrayOutputStream();
        int frameLength = 0;
        // Fifty Speex frames of 20 ms each make up the second.
        for (int n = 0; n < 50; n++) {
            byte[] encoded = encoder.encode(frame);
            // Only the last encoded length is kept and sent as the single frame length, so the
            // same size is taken for every frame.
            frameLength = encoded.length;
            frames.write(encoded);
        }
        // The concatenated frames go as one Base64 string with sender "2" and "wtt_m1" as given.
        server.speak("2", "wtt_m1", audioId, java.util.Base64.getEncoder().encodeToString(frames.toByteArray()), frameLength);

    }

    @Test
    public void anotherMembersLiveVoiceIsPlayed() throws Exception {
        AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        // Alice's socket must be open, or the server would have no one to stream Bob's voice to.
        waitFor(() -> server.hasSocket("1") && app.isConnected());
        bobSpeaksASecond("bob-live");

        // Each frame is decoded, and the player takes them all for the audio track.
        waitFor(() -> {
            try {
                // A counter of 50 matches the 50 frames sent. An empty queue shows they all left
                // the queue for the track.
                return (Integer) player("sequenceCounter") == 50 && ((java.util.Collection<?>) player("frameQueue")).isEmpty();
            } catch (Exception e) {
                // Wraps reflection failures so the lambda needs no checked exceptions and the test
                // fails plainly.
                throw new AssertionError(e);
            }
        });
    }

    /**
     * A 1000dp-tall screen lets the audio rows be laid out as children of the list view, where
     * audioButton and audioButtonAt look for them.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "+h1000dp")
    public void anAudioMessagePlaysAndTheNextOneFollowsUntilStopped() throws Exception {
        // Every media source reports a 1000 ms duration with no preparation delay, so the playback
        // timing below is fixed.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        // With always-on-screen off, the keep-screen-on flag checked later can only come from
        // playback.
        com.misator.android.AppPrefs.saveBoolean("always_on_screen", false);
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3 && app.isConnected());
        TalkPageTest.openOnTheStrip(page, "Ops");
        // Waits for two audio rows, one of 00:01 and one of 00:02, to be shown.
        waitFor(() -> audioButton(page, "00:01") != null && audioButton(page, "00:02") != null);
        // The ids at adapter positions 1 and 2, which the taps below reach through audioButtonAt.
        String note = page.messageAdapter.getMessage(1).id, reply = page.messageAdapter.getMessage(2).id;

        audioButtonAt(page, 1).performClick();
        // 500 ms into the note it is still playing. Another 600 ms makes 1100 ms, which passes its
        // 1000 ms length, so the reply has started.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(note, com.misator.android.message.AudioMessage.isPlayingAudioId);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertEquals(reply, com.misator.android.message.AudioMessage.isPlayingAudioId);
        // The keep-screen-on flag is set while playback goes on.
        assertTrue((page.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // A tap on another message stops the one playing.
        audioButtonAt(page, 1).performClick();
        // Tapping row 1 while the reply plays switches playback back to the note.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(note, com.misator.android.message.AudioMessage.isPlayingAudioId);
        // The reply's button falls back to the play drawable once it is stopped.
        assertEquals(R.drawable.audio_play, shadowOf(((android.widget.ImageView) audioButtonAt(page, 2)).getDrawable()).getCreatedFromResId());

        // A tap on the one playing stops it, and the screen is let go.
        audioButtonAt(page, 1).performClick();
        // An empty id means nothing is playing.
        assertEquals("", com.misator.android.message.AudioMessage.isPlayingAudioId);
        assertEquals(0, page.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * The play button of the row at that position, looked up as it is tapped: a playing row shows
     * its progress in place of its duration.
     */
    static View audioButtonAt(TalkPage page, int position) {
        // getChildAt counts only laid-out rows, so the adapter position is shifted by the first
        // visible one. For example, position 2 with row 1 first shown is child 1. A row that is
        // not shown gives null, and findViewById then fails.
        return page.messageListView.getChildAt(position - page.messageListView.getFirstVisiblePosition()).findViewById(R.id.audio_action_btn);
    }

    static String durationOf(View row) {
        View duration = row.findViewById(R.id.audio_duration);
        // Rows without a duration view give null, so they never match.
        return duration == null ? null : ((android.widget.TextView) duration).getText().toString();
    }

    /**
     * The play button of the shown audio row of that duration, or null.
     */
    static View audioButton(TalkPage page, String duration) {
        // Only rows currently laid out as children are searched.
        for (int i = 0; i < page.messageListView.getChildCount(); i++) {
            View row = page.messageListView.getChildAt(i);
            if (duration.equals(durationOf(row))) {
                return row.findViewById(R.id.audio_action_btn);
            }
        }
        return null;
    }

    @Test
    public void theMediaButtonStartsTalkingOnTheLastChannelAndAgainStops() throws Exception {
        toneMicrophone();
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3 && app.isConnected());
        int stored = server.messageCount(TalkPage.currentChannelId);
        android.content.Intent press = new android.content.Intent(android.content.Intent.ACTION_MEDIA_BUTTON)
                .putExtra(android.content.Intent.EXTRA_KEY_EVENT, new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_HEADSETHOOK));

        // A headset-hook release alone, sent as a media-button broadcast, starts a session.
        app.sendBroadcast(press);
        waitFor(() -> com.misator.android.offscreen.RemoteControlReceiver.getSession() != null
                && com.misator.android.offscreen.RemoteControlReceiver.getSession().isRecording());
        // Records for one real second before the second press.
        Thread.sleep(1000);
        app.sendBroadcast(press);
        // The same press again ends the session, which then reads as null.
        waitFor(() -> com.misator.android.offscreen.RemoteControlReceiver.getSession() == null);

        waitFor(() -> server.messageCount(TalkPage.currentChannelId) == stored + 1);
    }

    @Test
    public void liveVoiceIsDroppedWhileAutoPlayIsOff() throws Exception {
        AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> server.hasSocket("1") && app.isConnected());
        app.setAutoPlayAudio(false);
        bobSpeaksASecond("bob-unheard");
        // The half second gives the unheard stream time to arrive while auto-play is off.
        Thread.sleep(500);
        app.setAutoPlayAudio(true);
        bobSpeaksASecond("bob-heard");

        // The player queues the second second only.
        waitFor(() -> {
            try {
                return ((java.util.Map<?, ?>) player("priorityByAudioId")).containsKey("bob-heard");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Checked only after the heard stream is queued, so the unheard one had its chance to be
        // queued first.
        org.junit.Assert.assertFalse(((java.util.Map<?, ?>) player("priorityByAudioId")).containsKey("bob-unheard"));
    }

    @Test
    public void theChosenPttKeyTalksWhileHeldAndTheHeadsetHookTogglesTalking() throws Exception {
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3 && app.isConnected());
        // Makes the camera key the push-to-talk key.
        com.misator.android.AppPrefs.setInt("ptt_button_keycode", android.view.KeyEvent.KEYCODE_CAMERA);
        page.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_CAMERA));
        org.junit.Assert.assertTrue(page.isTransmitting());
        page.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_CAMERA));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // A new talk waits for the last one's thread to end.
        java.lang.reflect.Field connect = VoiceTalkBasePage.class.getDeclaredField("connectThread");
        connect.setAccessible(true);
        // The hook test below starts only once the last talk's thread is no longer alive.
        waitFor(() -> {
            try {
                return !page.isTransmitting() && !com.valravio.library.util.AppUtil.isThreadAlive((Thread) connect.get(page));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });

        android.view.KeyEvent hook = new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_HEADSETHOOK);
        // A single hook release toggles talking on, with no down event needed.
        page.dispatchKeyEvent(hook);
        org.junit.Assert.assertTrue(page.isTransmitting());
        // Waits for the recorder to run before toggling off.
        waitFor(() -> page.recorder.isRecording());
        page.dispatchKeyEvent(hook);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        waitFor(() -> !page.isTransmitting());
    }
}
