/*
 * For both incoming and outgoing calls, writes the current time into the member database as the
 * contact's last interaction time, keyed by the contact id.
 */
package com.misator.android;

import com.valrario.calling.CallListener;
import com.valrario.calling.item.Contact;
import com.misator.android.database.MemberDbManager;

final class ContactClickListener implements CallListener {
    final WtApp app;

    ContactClickListener(WtApp app) {
        this.app = app;
    }

    @Override
    public void onIncomingCall(Contact contact) {
        recordHistory(contact);
    }

    @Override
    public void onOutgoingCall(Contact contact) {
        recordHistory(contact);
    }

    private void recordHistory(Contact contact) {
        // A new database manager is built on every call, so nothing is held between calls.
        new MemberDbManager(app).updateLastInteractiveTime(contact.id, System.currentTimeMillis());
    }
}
