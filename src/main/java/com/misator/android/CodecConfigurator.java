/*
 * Once the calling core has been created, looks up the Opus payload type on it and sets that
 * codec's bitrate to 25, in the unit noted inline.
 */
package com.misator.android;

import com.valrario.calling.CoreInitListener;

import org.linphone.core.LinphoneCore;
import org.linphone.core.PayloadType;

final class CodecConfigurator implements CoreInitListener {
    final WtApp app;

    CodecConfigurator(WtApp app) {
        this.app = app;
    }

    @Override
    public void onCoreCreated(LinphoneCore core) {
        PayloadType payload = core.findPayloadType("opus");
        core.setPayloadTypeBitrate(payload, 25);    //Kb
    }
}
