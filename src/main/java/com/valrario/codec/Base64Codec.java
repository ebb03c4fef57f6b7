package com.valrario.codec;

import android.util.Base64;

/**
 * Base64 without line breaks, for binary data inside socket packets.
 */
public final class Base64Codec {

    private Base64Codec() {
    }

    public static byte[] encode(byte[] data) {
        // NO_WRAP puts everything on one line. Example: 100 bytes encode to 136 characters.
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
