/*
 * Receives the fully configured Linphone core from CallingService before the iterate timer starts.
 */
package com.valrario.calling;

import org.linphone.core.LinphoneCore;

public interface CoreInitListener {
    void onCoreCreated(LinphoneCore core);
}
