package com.valrario.calling;

/**
 * Told on the main thread of each call state the service enters.
 */
public interface CallStateListener {
    /**
     * A state is dropped, not queued, when no listener is set at delivery time.
     */
    void onCallStateChanged(CallState state);
}
