/*
 * Stand-in for speexjni's encoder (not served), on JSpeex: one frame of PCM samples in, one Speex
 * frame out.
 */
package com.purplefrog.speexjni;

public class SpeexEncoder {
    private final org.xiph.speex.SpeexEncoder encoder = new org.xiph.speex.SpeexEncoder();

    public SpeexEncoder(FrequencyBand band, int quality) {
        encoder.init(band.mode, quality, band.sampleRate, 1);
    }

    /**
     * Samples taken in one frame.
     */
    public int getFrameSize() {
        return encoder.getFrameSize();
    }

    public synchronized byte[] encode(short[] samples) {
        encoder.processData(samples, 0, samples.length);
        byte[] frame = new byte[encoder.getProcessedDataByteSize()];
        encoder.getProcessedData(frame, 0);
        return frame;
    }
}
