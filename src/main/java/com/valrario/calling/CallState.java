/*
 * The states of a call, from setup and talking to the ways it ends.
 */
package com.valrario.calling;

public enum CallState {
    CONNECTING, CALLING, IN_CALL, END, NOT_ONLINE, BUSY_HERE, DECLINED, NETWORK_ERROR
}
