/*
 * Holds the signed-in user's profile in static fields backed by preferences. The id and name load
 * lazily on first read, and each setter writes the value through to preferences and tags crash
 * reports. updateProfile saves the name, image URL and position together and broadcasts a
 * data-updated intent for listeners.
 */
package com.misator.android;

import android.content.Intent;

import com.crashlytics.android.Crashlytics;

import com.valravio.library.util.BroadcastUtil;
import com.misator.android.item.Profile;

public final class MyProfile {
    /**
     * Unlike the id and name, these are not loaded lazily; they stay null until updateProfile sets
     * them.
     */
    public static String meImageUrl;
    public static String mePosition;
    private static String meId;
    private static String meName;

    public static String getMeId() {
        // A missing stored id stays null, and preferences are read again on every later call.
        if (meId == null) {
            meId = AppPrefs.getMemberId();
        }
        return meId;
    }

    public static void setMeId(String userId) {
        meId = userId;
        AppPrefs.setMemberId(meId);

        Crashlytics.setUserIdentifier(meId);
    }

    public static String getMeName() {
        if (meName == null) {
            meName = AppPrefs.getString("me_name", null);
        }
        return meName;
    }

    public static void setMeName(String name) {
        meName = name;
        AppPrefs.saveString("me_name", meName);

        Crashlytics.setUserName(meName);
    }

    public static void updateProfile(Profile profile) {
        MyProfile.setMeName(profile.name);
        // Assigns the static field and saves the same value in one expression.
        AppPrefs.saveString("me_image",    MyProfile.meImageUrl = profile.imageUrl);
        AppPrefs.saveString("me_position", MyProfile.mePosition = profile.position);

        // notify change
        BroadcastUtil.sendBroadcast(new Intent("wt.ME_DATA_UPDATED"));
    }
}
