package com.misator.android;

/**
 * The settings that WtApp keeps in memory, read from the preferences and applied to the app: the
 * audio settings and the base station mode.
 */
final class RuntimeOptions {

    private RuntimeOptions() {
    }

    /**
     * Index 0 is playing audio outside the app and index 1 is auto play; both are on when unset.
     */
    static boolean[] loadAudioOptions() {
        return new boolean[] { AppPrefs.getBoolean("play_audio_outside_app", true),
                AppPrefs.getBoolean("auto_play_audio", true) };
    }

    /**
     * Takes the array from loadAudioOptions in the same order; a shorter array throws.
     */
    static void applyAudioOptions(boolean[] values) {
        WtApp app = (WtApp) WtApp.getInstance();
        app.setPlayAudioOutsideApp(values[0]);
        app.setAutoPlayAudio(values[1]);
    }

    /**
     * Off unless the preference has been set.
     */
    static boolean loadBaseStationMode() {
        return AppPrefs.getBoolean("base_station_mode", false);
    }

    static void applyBaseStationMode(boolean baseStationMode) {
        ((WtApp) WtApp.getInstance()).setBaseStationMode(baseStationMode);
    }
}
