/*
 * Turns an app member into the calling module's contact type by copying its id, name and image URL
 * into a new contact.
 */
package com.misator.android;

import com.valrario.calling.ContactConverter;
import com.valrario.calling.item.Contact;
import com.misator.android.item.Member;

final class MemberContactConverter implements ContactConverter {
    final WtApp app;

    MemberContactConverter(WtApp app) {
        this.app = app;
    }

    @Override
    public Contact convert(Object object) {
        // The object must be a Member; any other type throws ClassCastException.
        Member member = (Member) object;
        Contact contact = new Contact();
        contact.id = member.id;
        contact.name = member.name;
        contact.imageUrl = member.imageUrl;
        return contact;
    }
}
