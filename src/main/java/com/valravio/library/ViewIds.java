/*
 * Re-exposes four view resource ids from the library's R class as constants.
 */
package com.valravio.library;

public final class ViewIds {

    public static final int fragment_addon = R.id.fragment_addon;
    public static final int progressBar1 = R.id.progressBar1;
    public static final int text = R.id.text;
    public static final int timer = R.id.timer;
}
