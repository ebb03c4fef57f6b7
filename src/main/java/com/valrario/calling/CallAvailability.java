/*
 * Says whether calls are accepted; when it returns false, CallingService declines incoming invites
 * with do-not-disturb.
 */
package com.valrario.calling;

public interface CallAvailability {
    public boolean isAvailable();
}
