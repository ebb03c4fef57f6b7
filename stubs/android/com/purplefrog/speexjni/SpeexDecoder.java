/*
 * Stand-in for speexjni's decoder (not served), on JSpeex: one Speex frame in, its PCM samples out.
 */
package com.purplefrog.speexjni;

import java.io.StreamCorruptedException;

public class SpeexDecoder {
    private final org.xiph.speex.SpeexDecoder decoder = new org.xiph.speex.SpeexDecoder();

    public SpeexDecoder(FrequencyBand band) {
        decoder.init(band.mode, band.sampleRate, 1, true);
    }

    /**
     * The samples of one frame; a frame that can't be read gives silence.
     */
    public synchronized short[] decode(byte[] frame) {
        try {
            decoder.processData(frame, 0, frame.length);
        } catch (StreamCorruptedException e) {
            try {
                decoder.processData(true);
            } catch (StreamCorruptedException ignored) {
                return new short[0];
            }
        }
        short[] samples = new short[decoder.getProcessedDataByteSize() / 2];
        decoder.getProcessedData(samples, 0);
        return samples;
    }
}
