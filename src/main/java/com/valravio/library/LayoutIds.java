/*
 * Re-exposes two layout resource ids from the library's R class as constants.
 */
package com.valravio.library;

public final class LayoutIds {

    public static final int fragment_timer = R.layout.fragment_timer;
    public static final int xiph_copyright = R.layout.xiph_copyright;
}
