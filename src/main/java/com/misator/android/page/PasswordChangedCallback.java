/*
 * When told the password has changed, shows a dialog on the settings fragment's activity with the
 * password-changed message and a single OK button.
 */
package com.misator.android.page;

import com.afollestad.materialdialogs.MaterialDialog;

import com.misator.android.view.PasswordChangedListener;
import com.misator.voicetalk.android.R;

final class PasswordChangedCallback implements PasswordChangedListener {
    final PreferencesPage.PrefsFragment fragment;

    PasswordChangedCallback(PreferencesPage.PrefsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPasswordChanged() {
        new MaterialDialog.Builder(this.fragment.activity).content(R.string.password_changed).neutralText(android.R.string.ok).show();
    }
}
