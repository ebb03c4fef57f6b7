/*
 * Raw resource ids for the CA certificate and the ring audio that CallingService.startLinphone
 * copies to files.
 */
package com.valrario.calling;

public final class RawRes {
    public static final int ringback = 2131165185;
    public static final int ringtone = 2131165186;
    public static final int rootca = 2131165187;
}
