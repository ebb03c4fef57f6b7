/*
 * Re-exposes two drawable resource ids from the library's R class as constants.
 */
package com.valravio.library;

public final class DrawableIds {

    public static final int background_fragment_timer = R.drawable.background_fragment_timer;
    public static final int tranlucent = R.drawable.tranlucent;
}
