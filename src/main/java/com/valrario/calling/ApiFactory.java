/*
 * Creates an implementation of the requested interface type; CallingService asks it for
 * Calling.RestAPI.
 */
package com.valrario.calling;

public interface ApiFactory {
    public <T> T create(Class<T> gClass);
}
