/*
 * Plays streamed voice messages. enqueue tags each packet with a priority per audio_id and queues
 * it; a producer thread Base64-decodes and Speex-decodes the data into frames; a player thread
 * writes the lowest-ordered frame to an AudioTrack. The threads share static queues, counters and
 * flags, and a lock with a condition lets the player sleep while the frame queue is empty. A
 * watchdog samples the audio mode every two seconds. Once both queues are idle on a fifth check,
 * or playback is disabled, it posts a sentinel frame and an end marker so the player and producer
 * exit, and a later enqueue starts them again.
 */
package com.misator.android.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.purplefrog.speexjni.FrequencyBand;
import com.purplefrog.speexjni.SpeexDecoder;
import com.valravio.library.util.AppUtil;
import com.misator.android.WtApp;
import com.misator.android.packet.Packet;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Plays incoming audio messages, decoding them into frames that are played by priority.
 */
public final class PcmPlayer {

    /**
     * Ordered by AudioFrame.compareTo, so lower priority numbers play first and, within one
     * priority, lower sequence numbers do; the distinct sequence keeps frames from being dropped
     * as duplicates.
     */
    protected final static ConcurrentSkipListSet<AudioFrame> frameQueue = new ConcurrentSkipListSet<>();
    protected final static LinkedBlockingQueue<Packet> messageQueue = new LinkedBlockingQueue<>();
    protected static WtApp app = (WtApp) WtApp.getInstance();
    protected static Thread playerThread,
        producerThread,
        watchdogThread;
    protected static AudioManager audioManager;
    protected static AudioTrack audioTrack;
    protected static SpeexDecoder speexDecoder = new SpeexDecoder(FrequencyBand.WIDE_BAND);
    protected static AudioFrame sentinelFrame;
    protected static Packet endMarker;
    protected static int priorityCounter;
    protected static int sequenceCounter; // For intra-priority ordering
    /**
     * Maps each audio_id to the priority it was first given; it is replaced whenever the worker
     * threads are restarted.
     */
    protected static ConcurrentHashMap<String, Integer> priorityByAudioId;
    protected static boolean enabled = true;
    /**
     * Written by the watchdog: true only while the audio mode was MODE_NORMAL at its last check,
     * so playback pauses during a call or SCO talk; it is reset to true when a watchdog starts or
     * exits.
     */
    protected static boolean ready = true;
    /**
     * Guards only the await/signal hand-off; holding it across the empty check and the await means
     * a producer's signal cannot fall between them.
     */
    protected static final ReentrantLock lock = new ReentrantLock();
    protected static final Condition notEmpty = lock.newCondition();

    /**
     * Play an audio message, re-using queue if it is playing.
     */
    public static void enqueue(Packet audio_message) {
        // Packets are dropped silently unless playback is enabled, the audio mode was normal at
        // the last watchdog check, and the app is active with auto-play on.
        if (isPlaybackAllowed() && app.isActive() && app.isAutoPlayAudio()) {

            if (!AppUtil.isThreadAlive(playerThread)
                || !AppUtil.isThreadAlive(producerThread)) { // Start any stopped worker threads
                if (audioManager == null)
                    audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
                if (!AppUtil.isThreadAlive(playerThread)) {
                    playerThread = new Thread(new PlaybackRunnable(), "PcmPlayer player thread");
                    playerThread.setPriority(Thread.MIN_PRIORITY);
                    playerThread.start();
                }
                if (!AppUtil.isThreadAlive(producerThread)) {
                    producerThread = new Thread(new ProducerRunnable(), "PcmPlayer producer thread");
                    producerThread.setPriority(Thread.MAX_PRIORITY);
                    producerThread.start();
                }
                if (!AppUtil.isThreadAlive(watchdogThread)) {
                    ready = true;
                    watchdogThread = new Thread(new WatchdogRunnable(), "PcmPlayer watchdog thread");
                    watchdogThread.setPriority(Thread.MIN_PRIORITY);
                    watchdogThread.start();
                }
                // get a fresh set of tracking properties
                priorityByAudioId = null;
                priorityByAudioId = new ConcurrentHashMap<String, Integer>();
                priorityCounter = 0;
                sequenceCounter = 0;
            }

            String audio_id = audio_message.getString("audio_id");
            // Example: after a restart, messages A, B, A arrive; A gets 0, B gets 1 and the second
            // A reuses 0, so all of A's frames play before B's.
            Integer priority = priorityByAudioId.get(audio_id);

            // New audio_id listed? assign a priority based on incoming order
            if (priority == null) {
                priority = priorityCounter++;
                priorityByAudioId.put(audio_id, priority);
            }
            // Prepare packet
            audio_message.put("priority", priority.intValue()); // Put priority annotation
            // Handed to the producer thread, which reads the priority back with optInt.
            messageQueue.add(audio_message);
        }
    }

    private static boolean isPlaybackAllowed() {
        return enabled && ready;
    }

    /**
     * Enable or disable playback; disabling drops all waiting audio.
     */
    public static void setEnabled(boolean enabled) {
        PcmPlayer.enabled = enabled;
        // Clear all waiting audio
        if (!enabled) {
            messageQueue.clear();
            frameQueue.clear();
            if (audioTrack != null) {
                try {
                    // Discard buffered audio
                    audioTrack.pause();
                    audioTrack.flush();
                    // play() is called again so the track keeps accepting frames after the flush.
                    audioTrack.play();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Body of the player thread. It owns the AudioTrack, a 16 kHz mono 16-bit PCM stream with the
     * minimum buffer size, and creates the sentinel and end marker that the watchdog later posts.
     */
    protected static void runPlayer() {
        int bufferSize = AudioTrack.getMinBufferSize(16000,
            AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
            16000, AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        sentinelFrame = new AudioFrame();
        endMarker = new Packet();

        try {
            audioTrack.play();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        while (true) {
            // Get highest-priority frame
            lock.lock();
            AudioFrame frame = frameQueue.pollFirst();
            if (frame == null) {
                try {
                    notEmpty.await();
                    lock.unlock();
                    continue;
                } catch (InterruptedException ex) {
                    // An interrupt releases the lock and falls through to break, ending playback
                    // the same way the sentinel does.
                    ex.printStackTrace();
                    lock.unlock();
                }
            } else {
                lock.unlock();
                // Sentinel frame ends playback (assumed normal exit)
                if (sentinelFrame != frame) {
                    // Frames polled while playback is not allowed are discarded rather than
                    // requeued.
                    if (isPlaybackAllowed()) {
                        audioTrack.write(frame.samples, 0, frame.samples.length);
                    }
                    continue;
                }
            }
            break;
        }

        // The track is released only if it initialised; the static references are cleared either
        // way.
        if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.stop();
            audioTrack.release();
        }
        audioTrack = null;
        playerThread = null;
    }

    /**
     * Body of the producer thread: it blocks on messageQueue, cuts each message's decoded bytes
     * into frame_length slices and turns each slice into a queued frame.
     */
    protected static void runProducer() {
        Packet message;
        try {
            while (true) {
                message = messageQueue.take();

                // End marker stops the producer
                if (endMarker == message) {
                    producerThread = null;
                    return;
                }

                // Messages taken while playback is not allowed are dropped without decoding.
                if (isPlaybackAllowed()) {
                    // Split voice stream
                    byte[] messageDecodedBytes = com.valrario.codec.Base64Codec.decode(message.getString("data").getBytes());
                    // Example: 100 decoded bytes with frame_length 42 give slices at 0, 42 and 84;
                    // copyOfRange pads the last 16 bytes with 26 zeros.
                    int frameLength = message.optInt("frame_length", 0);
                    int priority = message.optInt("priority", 0);
                    int framePosition = 0;

                    // Default frame length
                    if (frameLength <= 0) frameLength = 42;
                    // Repeat for AudioFrame subset
                    while (framePosition < messageDecodedBytes.length) {
                        // Decode frame
                        short[] samples = speexDecoder.decode(Arrays.copyOfRange(
                            messageDecodedBytes,
                            framePosition,
                            framePosition + frameLength));
                        // Create frame
                        AudioFrame audioFrame = new AudioFrame();
                        audioFrame.samples = samples;
                        audioFrame.priority = priority;
                        // sequenceCounter is shared across messages and reset only on restart,
                        // which keeps frames in arrival order within a priority.
                        audioFrame.sequence = sequenceCounter++;
                        // Enqueue frame
                        lock.lock();
                        frameQueue.add(audioFrame);
                        notEmpty.signal();
                        lock.unlock();
                        // Seek stream forward
                        framePosition += frameLength;
                    }
                }

            }
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Body of the watchdog thread; each pass samples the audio mode into ready and then sleeps two
     * seconds.
     */
    protected static void runWatchdog() {
        for (int tts = 0; ; ) {
            ready = audioManager.getMode() == AudioManager.MODE_NORMAL;

            AppUtil.sleepSeconds(2.0, " PcmPlayer WtWatchdog");

            // Because && binds tighter than ||, disabled playback stops the threads on the very
            // next pass. Idle shutdown needs the fifth pass (about ten seconds) with both threads
            // alive and both queues empty.
            if (++tts >= 5 && AppUtil.isThreadAlive(playerThread) && frameQueue.size() == 0
                && AppUtil.isThreadAlive(producerThread) && messageQueue.size() == 0
                || !enabled) {
                lock.lock();
                // The sentinel wakes a waiting player and ends it; the end marker does the same
                // for the producer blocked in take.
                frameQueue.add(sentinelFrame);
                notEmpty.signal();
                lock.unlock();
                messageQueue.add(endMarker);
                ready = true;
                return;  // Release waiting threads, then self-terminate
            }
            // A busy fifth pass restarts the count, so idleness is checked again every five
            // passes.
            if (tts >= 5) {
                tts = 0;
            }
        }
    }
}
