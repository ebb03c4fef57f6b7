/*
 * Posts a ShowSoftInputTask to the input bar's text field on every focus change, whether focus was
 * gained or lost, because the boolean argument is never checked.
 */
package com.misator.android.fragment.talkpage;

import android.view.View;

final class FocusShowKeyboardListener
        implements View.OnFocusChangeListener {
    final InputBarFragment fragment;

    FocusShowKeyboardListener(InputBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Posting instead of calling directly runs the keyboard request on a later turn of the UI
        // thread, after this focus callback returns.
        this.fragment.textField.post(new ShowSoftInputTask(this));
    }
}
