package com.valrario.calling.item;

/**
 * The server's answer to a new call, and the invite pushed to the callee.
 */
public class NewCallResult {
    /**
     * Both fields come from the server's JSON. Only contact.address is copied to the remote
     * contact.
     */
    public Credential credential;
    public Contact contact;
}
