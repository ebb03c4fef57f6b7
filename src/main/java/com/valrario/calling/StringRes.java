/*
 * String ids for the end, connecting, not-online, busy and declined call-state labels. Other
 * states have no entry here.
 */
package com.valrario.calling;

import com.misator.voicetalk.android.R;

/**
 * Re-exports string resource ids as static constants of this class.
 */
public final class StringRes {
    public static final int call_state_end = R.string.call_state_end;
    public static final int call_state_connecting = R.string.call_state_connecting;
    public static final int call_state_not_online = R.string.call_state_not_online;
    public static final int call_state_busy = R.string.call_state_busy;
    public static final int call_state_declined = R.string.call_state_declined;
}
