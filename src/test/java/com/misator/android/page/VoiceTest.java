package com.misator.android.page;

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
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        // The recorder stops 300 ms after the release.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    @Test
    public void holdingTheTalkButtonStreamsTheVoiceToTheChannel() throws Exception {
        // The microphone gives a tone, at the pace of 16 kHz.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                for (int i = 0; i < sizeInShorts; i++) {
                    audioData[offsetInShorts + i] = (short) (8000 * Math.sin(i / 5.0));
                }
                try {
                    Thread.sleep(sizeInShorts / 16);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return sizeInShorts;
            }
        });
        TalkPage page = AppRun.logInAndOpenTalkPage("alice@example.test", "password1");
        waitFor(() -> AppRun.shownMessages(page) > 3 && app.isConnected());
        int stored = server.messageCount(TalkPage.currentChannelId);
        int shown = AppRun.shownMessages(page);

        talk(page.findViewById(R.id.ptt_btn_wrapper));

        waitFor(() -> server.messageCount(TalkPage.currentChannelId) == stored + 1);
        waitFor(() -> AppRun.shownMessages(page) > shown);
    }
}
