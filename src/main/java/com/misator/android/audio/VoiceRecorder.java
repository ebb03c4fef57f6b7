/*
 * Records voice and streams it. Each chunk passed to onChunk while started is set is appended to a
 * cache file and emitted as a packet with the chunk Base64-encoded, keyed by a per-session UUID.
 * The final chunk adds metadata, closes the file and reports it to the listener before its packet
 * is emitted. The audio_id, data and frame_length fields match what PcmPlayer reads.
 */
package com.misator.android.audio;

import com.valravio.core.AppCore;
import com.valravio.core.BasePacket;
import com.valravio.library.audio.AudioStreamRecorder;
import com.misator.android.MyProfile;
import com.misator.android.AppPrefs;
import com.misator.android.item.LocationItem;
import com.misator.android.packet.Packet;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public final class VoiceRecorder extends AudioStreamRecorder {

    /**
     * Upper limit, in seconds, on how long ScoStartTask waits for a recording to stop.
     */
    public static float maxWaitSeconds = 45.0F;
    protected String memberId;
    protected String sendKey = "v2_sa_s_v1";
    protected String channelId;
    protected File tempFile;
    protected BufferedOutputStream outputStream;
    protected RecordingCallback listener;
    protected AppCore context;

    public VoiceRecorder() {
    }

    /**
     * The argument is ignored and '\0' always reaches the superclass; RfcommConnectThread picks
     * this constructor on Lollipop.
     */
    public VoiceRecorder(char ch) {
        super('\0');
    }

    public VoiceRecorder(byte b) {
        super((byte) 0);
    }

    /**
     * Set callback for when recording is finished and the file is available.
     */
    public final void setListener(RecordingCallback listener) {
        this.listener = listener;
    }

    @Override
    protected final void setup() {
        super.setup();
        memberId = MyProfile.getMeId();
        context = AppCore.getInstance();
    }

    /**
     * Set channel ID and a new audio ID for the next recording.
     * Must be called before the recorder is started.
     */
    public final boolean startSession(String channelId) {
        this.channelId = channelId;
        // Clearing started makes onChunk ignore chunks until started is set again; the new UUID
        // names both the cache file and the audio_id.
        started = false;
        name = UUID.randomUUID().toString();
        return true;
    }

    @Override
    protected final void onChunk(byte[] chunk, boolean lastChunk) {
        if (started) {
            // The file is opened lazily on the first chunk of a recording and reset to null after
            // the final one, so each session gets its own file.
            if (outputStream == null) {
                try {
                    tempFile = new File(context.getExternalCacheDir(), "spx_" + name + ".mzspx");
                    outputStream = new BufferedOutputStream(new FileOutputStream(tempFile));
                    // Two header bytes are written: 1, then chunkSize cut to its low eight bits by
                    // write(int).
                    outputStream.write(1);
                    outputStream.write(chunkSize);
                } catch (IOException ioEx) {
                    ioEx.printStackTrace();
                    // On failure the recording goes on without a file, and the listener later
                    // receives null.
                    tempFile = null;
                    outputStream = null;
                }
            }

            try {
                // If opening the file failed, outputStream is null and the chunk is only sent.
                if (outputStream != null) {
                    outputStream.write(chunk);
                }
            } catch (IOException ioEx) {
                ioEx.printStackTrace();
            }

            BasePacket payload = new BasePacket();
            payload.put("audio_id", name);
            payload.put("channel_id", channelId);
            payload.put("member_id", memberId);
            payload.put("data", new String(com.valrario.codec.Base64Codec.encode(chunk)));
            // frame_length tells the player how to slice data back into codec frames.
            payload.put("frame_length", chunkSize);

            if (lastChunk) {
                payload.put("is_final", 1);
                LocationItem location = LocationItem.getCurrentLocation();

                if (AppPrefs.getBoolean("attach_location", false)
                    && location.getLat() != Double.MAX_VALUE) {
                    Packet geo = new Packet();
                    geo.put("lat", location.getLat());
                    geo.put("lng", location.getLng());
                    payload.put("location", geo);
                }

                if (AppPrefs.readBoolean("no_record", false))
                    payload.put("no_record", true);

                try {
                    if (outputStream != null) {
                        outputStream.flush();
                        outputStream.close();
                    }
                } catch (IOException ioEx) {
                    ioEx.printStackTrace();
                } finally {
                    // The stream is nulled even when closing fails, so the next session opens a
                    // new file.
                    outputStream = null;
                }

                // The listener runs before the final packet is emitted.
                if (listener != null)
                    listener.onRecordingFinished(name, tempFile);
            }

            // Every started chunk is emitted, even when the file could not be written.
            context.emit(sendKey, payload, null);
        }
    }
}
