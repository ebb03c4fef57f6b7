/*
 * Receives the remote contact when CallingService starts an outgoing or an incoming call.
 */
package com.valrario.calling;

import com.valrario.calling.item.Contact;

public interface CallListener {
    public void onOutgoingCall(Contact contact);

    public void onIncomingCall(Contact contact);
}
