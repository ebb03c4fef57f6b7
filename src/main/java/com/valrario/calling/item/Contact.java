package com.valrario.calling.item;

import java.io.Serializable;

/**
 * The other party of a call: the member's id, name and picture, and the SIP address to call.
 */
public class Contact implements Serializable {
    public String id;
    public String name;
    public String imageUrl;
    /**
     * Filled from the server's contact in NewCallCallback before the call is placed.
     */
    public String address;
}
