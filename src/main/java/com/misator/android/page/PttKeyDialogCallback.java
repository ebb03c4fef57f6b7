/*
 * Handles the buttons of the push-to-talk key dialog. Positive saves the key code the fragment has
 * captured, negative stores -1 under the same preference, and neutral stores nothing.
 */
package com.misator.android.page;

import com.afollestad.materialdialogs.MaterialDialog;

import com.misator.android.AppPrefs;

final class PttKeyDialogCallback extends MaterialDialog.ButtonCallback {
    final PreferencesPage.PrefsFragment fragment;

    PttKeyDialogCallback(PreferencesPage.PrefsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // PttKeyListener sets pttKeyCode each time a key is pressed while the dialog is open.
        AppPrefs.setInt("ptt_button_keycode", Integer.valueOf(this.fragment.pttKeyCode));
    }

    @Override
    public final void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        AppPrefs.setInt("ptt_button_keycode", Integer.valueOf(-1));
    }

    @Override
    public final void onNeutral(MaterialDialog dialog) {
        super.onNeutral(dialog);
    }
}
