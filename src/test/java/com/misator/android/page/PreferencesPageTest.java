/*
 * Tests that changing a preference on PreferencesPage takes effect. The auto-play setting is read
 * back from the app, and the free-call setting is read back from the server. A key pressed in the
 * push-to-talk dialog must be stored as the talk key code. Both tests reach the settings through
 * the PrefsFragment placed in blank_content.
 */
package com.misator.android.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.CheckBoxPreference;

import com.misator.android.AppRun;
import com.misator.android.AppTest;
import com.misator.voicetalk.android.R;

import org.junit.Test;

public class PreferencesPageTest extends AppTest {

    @Test
    public void aChangedSettingReachesTheAppAndTheServer() throws Exception {
        AppRun.logInAndOpenTalkPage("bob@example.test", "password2");
        PreferencesPage page = (PreferencesPage) AppRun.open(new Intent(app, PreferencesPage.class));
        PreferencesPage.PrefsFragment prefs = (PreferencesPage.PrefsFragment) page.getFragmentManager().findFragmentById(R.id.blank_content);

        ((CheckBoxPreference) prefs.findPreference("auto_play_audio")).setChecked(false);
        // The app reads the change at once, with no wait needed.
        assertFalse(app.isAutoPlayAudio());

        CheckBoxPreference freeCalls = (CheckBoxPreference) prefs.findPreference("receive_freecall");
        assertTrue(freeCalls.isChecked());
        // The free-call setting has to reach the server, so the test waits on the server's view of
        // member "2".
        freeCalls.setChecked(false);
        try {
            waitFor(() -> !server.receivesFreeCalls("2"));
        } finally {
            // The finally puts the setting back and waits for the server to agree, so later tests
            // see the seeded state even when the first wait fails.
            freeCalls.setChecked(true);
            waitFor(() -> server.receivesFreeCalls("2"));
        }
    }

    @Test
    public void aKeyPressedInThePttKeyDialogIsSavedAsTheTalkKey() throws Exception {
        AppRun.logInAndOpenTalkPage("bob@example.test", "password2");
        PreferencesPage page = (PreferencesPage) AppRun.open(new Intent(app, PreferencesPage.class));
        PreferencesPage.PrefsFragment prefs = (PreferencesPage.PrefsFragment) page.getFragmentManager().findFragmentById(R.id.blank_content);
        // The click is fed to the fragment as if the ptt_button entry had been tapped, which opens
        // the key dialog.
        prefs.onPreferenceTreeClick(prefs.getPreferenceScreen(), prefs.findPreference("ptt_button"));
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();

        // Only the key-down of the camera key is sent. The dialog takes that key as the chosen
        // one.
        dialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_CAMERA));
        dialog.getButton(android.app.Dialog.BUTTON_POSITIVE).performClick();
        // Idling runs what the positive button posted before the stored value is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // The default of -1 makes a missing value fail the assertion.
        assertEquals(android.view.KeyEvent.KEYCODE_CAMERA, com.misator.android.AppPrefs.getInt("ptt_button_keycode", -1));
    }
}
