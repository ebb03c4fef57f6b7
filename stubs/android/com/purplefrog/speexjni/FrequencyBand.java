/*
 * Stand-in for speexjni (not served): the Speex bands, with their JSpeex modes and sample rates.
 */
package com.purplefrog.speexjni;

public enum FrequencyBand {
    NARROW_BAND(0, 8000), WIDE_BAND(1, 16000), ULTRA_WIDE_BAND(2, 32000);

    final int mode;
    final int sampleRate;

    FrequencyBand(int mode, int sampleRate) {
        this.mode = mode;
        this.sampleRate = sampleRate;
    }
}
