package com.valrario.calling.item;

import java.io.Serializable;

/**
 * The SIP identity this app registers with for one call.
 */
public class Credential implements Serializable {
    public String address;
    public String password;
    /**
     * The STUN server to use for this call's media.
     */
    public String stunServer;
}
