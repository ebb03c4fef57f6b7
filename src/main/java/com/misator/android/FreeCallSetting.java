/*
 * Reports calls as available unless the stored "receive_freecall" preference is false; when the
 * preference is unset, it defaults to true.
 */
package com.misator.android;

import com.valrario.calling.CallAvailability;

final class FreeCallSetting implements CallAvailability {
    final WtApp app;

    FreeCallSetting(WtApp app) {
        this.app = app;
    }

    @Override
    public boolean isAvailable() {
        return AppPrefs.getBoolean("receive_freecall", true);
    }
}
