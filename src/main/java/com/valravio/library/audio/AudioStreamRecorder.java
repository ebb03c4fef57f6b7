package com.valravio.library.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.purplefrog.speexjni.FrequencyBand;
import com.purplefrog.speexjni.SpeexEncoder;

import java.io.ByteArrayOutputStream;

/**
 * Records the microphone at 16 kHz, applies the gain and encodes wide-band Speex frames, which it
 * hands on in chunks of several frames; the last chunk of a recording is marked.
 */
public abstract class AudioStreamRecorder {

    protected static final int SAMPLE_RATE = 16000;
    /**
     * The Speex encoder quality.
     */
    protected static final int QUALITY = 4;
    private static final int SHORT_CHUNK_FRAMES = 5;
    private static final int LONG_CHUNK_FRAMES = 25;

    /**
     * True once capture has begun for the current session.
     */
    protected boolean started;
    /**
     * The current recording's id.
     */
    protected String name;
    /**
     * Bytes in one encoded frame.
     */
    protected int chunkSize;

    /**
     * Short chunks are the default until setLongChunks() is called.
     */
    private int framesPerChunk = SHORT_CHUNK_FRAMES;
    private float gain = 1f;
    /**
     * Volatile because the caller's thread writes it and the recording thread reads it.
     */
    private volatile boolean recording;
    private Thread thread;

    public AudioStreamRecorder() {
    }

    public AudioStreamRecorder(char unused) {
        this();
    }

    public AudioStreamRecorder(byte unused) {
        this();
    }

    /**
     * Called before each recording starts.
     */
    protected void setup() {
    }

    /**
     * One chunk of encoded frames, on the recording thread; last is true for the final one.
     */
    protected abstract void onChunk(byte[] chunk, boolean last);

    public final boolean isRecording() {
        // Stays true after stopRecording() until the thread has sent its last chunk. A start in
        // that time is ignored.
        return recording || (thread != null && thread.isAlive());
    }

    public final void setGain(float gain) {
        this.gain = gain;
    }

    public final void setLongChunks() {
        framesPerChunk = LONG_CHUNK_FRAMES;
    }

    public final void setShortChunks() {
        framesPerChunk = SHORT_CHUNK_FRAMES;
    }

    /**
     * Synchronized so two starts at once can't both pass the check and make two threads.
     */
    public final synchronized void startRecording() {
        if (isRecording()) {
            return;
        }
        // Runs on the caller's thread, before the recording thread exists.
        setup();
        recording = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, "AudioStreamRecorder");
        thread.start();
    }

    /**
     * Ends the recording; the recording thread sends what is left as the last chunk.
     */
    public final void stopRecording() {
        // This only clears the flag. The loop sees it after the current read returns.
        recording = false;
    }

    public final void release() {
        stopRecording();
    }

    private void record() {
        // A new encoder for each recording. If it or the AudioRecord fails to build, the thread
        // ends with no last chunk.
        SpeexEncoder encoder = new SpeexEncoder(FrequencyBand.WIDE_BAND, QUALITY);
        short[] frame = new short[encoder.getFrameSize()];
        // At least four frames of 16-bit samples. With 320-sample frames: 320 * 2 * 4 = 2560
        // bytes.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), frame.length * 2 * 4);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        ByteArrayOutputStream chunk = new ByteArrayOutputStream();
        int frames = 0;
        try {
            audioRecord.startRecording();
            // Set once capture begins. This class never clears it.
            started = true;
            while (recording) {
                int read = 0;
                // Fills one whole frame, since reads may return fewer samples than asked for.
                while (read < frame.length && recording) {
                    int n = audioRecord.read(frame, read, frame.length - read);
                    if (n <= 0) {
                        break;
                    }
                    read += n;
                }
                // A partial frame, from a stop or a failed read, is dropped, not encoded, and the
                // loop ends.
                if (read < frame.length) {
                    break;
                }
                for (int i = 0; i < frame.length; i++) {
                    // Gain, clipped to the 16-bit range. A sample of 20000 with gain 2 becomes
                    // 32767 instead of wrapping. The cast truncates toward zero.
                    frame[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, frame[i] * gain));
                }
                byte[] encoded = encoder.encode(frame);
                // Holds the length of the latest encoded frame.
                chunkSize = encoded.length;
                chunk.write(encoded, 0, encoded.length);
                // With 5 frames per chunk, every fifth frame sends the chunk with last false and
                // starts a new one.
                if (++frames == framesPerChunk) {
                    onChunk(chunk.toByteArray(), false);
                    chunk.reset();
                    frames = 0;
                }
            }
        } finally {
            // The flag is cleared even on an exception, so isRecording() falls once the thread
            // ends. The last chunk is sent even when empty, after the AudioRecord is released.
            recording = false;
            audioRecord.release();
            onChunk(chunk.toByteArray(), true);
        }
    }
}
