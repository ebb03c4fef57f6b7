package com.misator.android;

/**
 * The settings that WtApp keeps in memory, read from the preferences and applied to the app:
 * primary are the audio settings, secondary the base station mode.
 */
final class RuntimeOptions {

    private RuntimeOptions() {
    }

    static boolean[] loadPrimary() {
        return new boolean[] { AppPrefs.getBoolean("play_audio_outside_app", true),
                AppPrefs.getBoolean("auto_play_audio", true) };
    }

    static void applyPrimary(boolean[] values) {
        WtApp app = (WtApp) WtApp.getInstance();
        app.setPlayAudioOutsideApp(values[0]);
        app.setAutoPlayAudio(values[1]);
    }

    static boolean loadSecondary() {
        return AppPrefs.getBoolean("base_station_mode", false);
    }

    static void applySecondary(boolean baseStationMode) {
        ((WtApp) WtApp.getInstance()).setBaseStationMode(baseStationMode);
    }
}
