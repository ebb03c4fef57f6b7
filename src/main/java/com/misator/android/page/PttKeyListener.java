/*
 * Captures any key pressed while the push-to-talk dialog is open, stores it on the fragment and
 * shows its name. Returning true consumes every key event, back included, and it runs for both
 * key-down and key-up.
 */
package com.misator.android.page;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class PttKeyListener implements DialogInterface.OnKeyListener {
    final PreferencesPage.PrefsFragment fragment;

    PttKeyListener(PreferencesPage.PrefsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        this.fragment.pttKeyCode = keyCode;
        this.fragment.pttButtonText.setText(PreferencesPage.PrefsFragment.keyName(this.fragment.pttKeyCode));
        return true;
    }
}
