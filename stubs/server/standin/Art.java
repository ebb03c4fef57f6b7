/*
 * Part of the backend stand-in: the files it serves, made on the fly: plain one-colour PNGs, WAV
 * audio (live voice decoded from Speex with JSpeex) and the sticker set zips.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StreamCorruptedException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Art {

    private Art() {
    }

    /**
     * A solid PNG whose colour is taken from the name, so different things look different.
     */
    static byte[] png(String name, int width, int height) {
        int hash = name.hashCode();
        byte r = (byte) (64 + (hash & 0x7f)), g = (byte) (64 + ((hash >> 8) & 0x7f)), b = (byte) (64 + ((hash >> 16) & 0x7f));
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(r);
                raw.write(g);
                raw.write(b);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    /**
     * 16 kHz mono 16-bit WAV.
     */
    static byte[] wav(short[] samples) {
        ByteBuffer b = ByteBuffer.allocate(44 + samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples.length * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples.length * 2);
        for (short s : samples) {
            b.putShort(s);
        }
        return b.array();
    }

    /**
     * Wide-band Speex frames of frameLength bytes each, decoded to samples.
     */
    static short[] decodeSpeex(byte[] frames, int frameLength) {
        org.xiph.speex.SpeexDecoder decoder = new org.xiph.speex.SpeexDecoder();
        decoder.init(1, 16000, 1, true);
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        for (int at = 0; frameLength > 0 && at + frameLength <= frames.length; at += frameLength) {
            try {
                decoder.processData(frames, at, frameLength);
            } catch (StreamCorruptedException e) {
                continue;
            }
            byte[] out = new byte[decoder.getProcessedDataByteSize()];
            decoder.getProcessedData(out, 0);
            pcm.write(out, 0, out.length);
        }
        byte[] bytes = pcm.toByteArray();
        short[] samples = new short[bytes.length / 2];
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        return samples;
    }

    /**
     * A sticker set's zip: folders before files, an icon, and a thumbnail and image per sticker
     * (frames for the animated ones).
     */
    static byte[] stickerZip(JsonObject set) {
        String id = set.get("id").getAsString();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String dir : new String[] {id + "/", id + "/thumbnail/", id + "/image/"}) {
                zip.putNextEntry(new ZipEntry(dir));
                zip.closeEntry();
            }
            put(zip, id + "/icon.png", png(id + "icon", 32, 32));
            for (JsonElement e : set.getAsJsonArray("static")) {
                put(zip, id + "/thumbnail/" + e.getAsString() + ".png", png(id + e.getAsString(), 64, 64));
                put(zip, id + "/image/" + e.getAsString() + ".png", png(id + e.getAsString(), 128, 128));
            }
            for (Map.Entry<String, JsonElement> e : set.getAsJsonObject("animated").entrySet()) {
                int frames = e.getValue().getAsInt();
                put(zip, id + "/thumbnail/" + e.getKey() + "_" + frames + ".png", png(id + e.getKey(), 64, 64));
                put(zip, id + "/image/" + e.getKey() + ".png", png(id + e.getKey(), 128, 128));
                for (int k = 1; k <= frames; k++) {
                    put(zip, id + "/image/" + e.getKey() + "_" + k + ".png", png(id + e.getKey() + k, 128, 128));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }
}
