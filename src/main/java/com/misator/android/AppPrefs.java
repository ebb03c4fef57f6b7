/*
 * A named notification is on only when both the global "noti_enable" key and its own key read
 * true, each with true as default.
 */
package com.misator.android;

public final class AppPrefs extends com.valravio.library.AppPrefs {

    public static boolean isNotificationEnabled(String name) {
        return getBoolean("noti_enable", true) && getBoolean(name, true);
    }
}
