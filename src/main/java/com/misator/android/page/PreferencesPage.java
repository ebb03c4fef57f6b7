/*
 * The activity only sets up the toolbar and places PrefsFragment in its blank content area. While
 * resumed, the fragment listens for changed values and passes each listed key on. Three keys go to
 * the app object, one goes to the server as a member config, and the two location keys raise a
 * broadcast. Clicks on the push-to-talk and password rows open dialogs in place of the default
 * handling.
 */
package com.misator.android.page;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.misator.android.AppPrefs;
import com.misator.android.WtApp;
import com.misator.android.item.MemberConfigs;
import com.misator.android.network.ApiClients;
import com.misator.android.network.VoidCallback;
import com.misator.android.view.ChangePasswordDialog;
import com.misator.voicetalk.android.R;
import com.valravio.library.util.BroadcastUtil;

/**
 * The settings: the preferences of R.xml.prefs, the push-to-talk key and the password.
 */
public class PreferencesPage extends BasePageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_blank_with_toolbar);
        onUpdate();
        // The framework fragment manager is needed because PreferenceFragment is a framework
        // fragment. replace swaps out any fragment already in blank_content, such as one restored
        // after recreation.
        getFragmentManager().beginTransaction().replace(R.id.blank_content, new PrefsFragment()).commit();
    }

    @Override
    protected void onUpdate() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_blank_page_with_toolbar));
        getSupportActionBar().setTitle(R.string.settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The preference list; a changed value reaches whatever keeps it in memory or on the server.
     */
    public static class PrefsFragment extends PreferenceFragment
            implements SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * Kept from onCreate for inflating views and building dialogs.
         */
        Activity activity;
        /**
         * Key code shown in the push-to-talk dialog; -1 means no key is set.
         */
        int pttKeyCode;
        TextView pttButtonText;

        static String keyName(int keyCode) {
            // Negative codes, such as the -1 default, show as "-"; others use the platform's name,
            // for example 24 becomes KEYCODE_VOLUME_UP.
            return keyCode < 0 ? "-" : KeyEvent.keyCodeToString(keyCode);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            activity = getActivity();
            addPreferencesFromResource(R.xml.prefs);
        }

        @Override
        public void onResume() {
            super.onResume();
            // Registered only while resumed and removed in onPause, so changes made while paused
            // are not passed on from here.
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            super.onPause();
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            // Each read uses its own default: true for the two audio keys and free calls, false
            // for base station mode. Keys not listed are ignored.
            WtApp app = (WtApp) WtApp.getInstance();
            if ("play_audio_outside_app".equals(key)) {
                app.setPlayAudioOutsideApp(preferences.getBoolean(key, true));
            } else if ("auto_play_audio".equals(key)) {
                app.setAutoPlayAudio(preferences.getBoolean(key, true));
            } else if ("base_station_mode".equals(key)) {
                app.setBaseStationMode(preferences.getBoolean(key, false));
            } else if ("receive_freecall".equals(key)) {
                // The server receives the boolean as the text "true" or "false".
                ApiClients.createPlainService(MemberConfigs.RestAPI.class).setConfig(key,
                        String.valueOf(preferences.getBoolean(key, true)), new VoidCallback());
            } else if ("update_location".equals(key) || "update_location_interval".equals(key)) {
                // The broadcast carries no extras; it only signals that one of the two location
                // settings changed.
                BroadcastUtil.sendBroadcast(this, new Intent("wt.REQUEST_LOCATION_CHANGE"));
            }
        }

        @Override
        public boolean onPreferenceTreeClick(PreferenceScreen screen, Preference preference) {
            // Returning true marks the click as handled, so the default handling does not run.
            if ("ptt_button".equals(preference.getKey())) {
                showPttKeyDialog();
                return true;
            } else if ("change_password".equals(preference.getKey())) {
                ChangePasswordDialog dialog = new ChangePasswordDialog(activity);
                // The callback is given this fragment so it can report back once the password
                // changes.
                dialog.passwordChangedListener = new PasswordChangedCallback(this);
                dialog.materialDialog.show();
                return true;
            }
            return super.onPreferenceTreeClick(screen, preference);
        }

        private void showPttKeyDialog() {
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_ptt_key, null);
            pttButtonText = (TextView) view.findViewById(R.id.ptt_key_name);
            // Read again on each opening, so the dialog starts from the saved key, or "-" when
            // none is saved.
            pttKeyCode = AppPrefs.getInt("ptt_button_keycode", -1);
            pttButtonText.setText(keyName(pttKeyCode));
            // Keys pressed while the dialog is open go to PttKeyListener. The OK, Clear and Cancel
            // buttons are handled by PttKeyDialogCallback.
            new MaterialDialog.Builder(activity)
                    .title(R.string.ptt_key)
                    .customView(view, false)
                    .keyListener(new PttKeyListener(this))
                    .positiveText(android.R.string.ok)
                    .negativeText(R.string.clear)
                    .neutralText(android.R.string.cancel)
                    .callback(new PttKeyDialogCallback(this))
                    .show();
        }
    }
}
