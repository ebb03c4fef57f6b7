package com.misator.android.page;

import com.misator.android.view.PasswordChangedListener;
import com.misator.voicetalk.android.R;

/**
 * Tells the user, in a dialog with an OK button, that the password changed.
 */
final class PasswordChangedCallback implements PasswordChangedListener {
    final PreferencesPage.PrefsFragment fragment;

    PasswordChangedCallback(PreferencesPage.PrefsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPasswordChanged() {
        new com.afollestad.materialdialogs.m(this.fragment.activity).b(R.string.password_changed).d(android.R.string.ok).f();
    }
}
