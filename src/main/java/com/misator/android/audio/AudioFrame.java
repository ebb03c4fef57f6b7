/*
 * Decoded PCM samples, ordered for playback by priority and then by sequence within the same
 * priority.
 */
package com.misator.android.audio;

public final class AudioFrame implements Comparable<AudioFrame> {
    public int priority;
    public int sequence;
    public short[] samples;

    @Override
    public final int compareTo(AudioFrame other) {
        int priorityCompareTo = priority - other.priority;
        return (priorityCompareTo == 0) ? sequence - other.sequence : priorityCompareTo;
    }
}
