/*
 * Turns an arbitrary host item into the Contact that Calling.callFromItem dials.
 */
package com.valrario.calling;

import com.valrario.calling.item.Contact;

public interface ContactConverter {
    public Contact convert(Object object);
}
