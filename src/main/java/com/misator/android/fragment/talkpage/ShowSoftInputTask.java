/*
 * Runnable that FocusShowKeyboardListener posts; it reaches the input bar fragment through that
 * listener and asks the input method service to show the soft keyboard for the fragment's text
 * field.
 */
package com.misator.android.fragment.talkpage;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowSoftInputTask
        implements Runnable {
    final FocusShowKeyboardListener listener;

    ShowSoftInputTask(FocusShowKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The fragment may have been detached by the time the posted task runs, and getActivity
        // then returns null, so the request is skipped.
        if (this.listener.fragment.getActivity() != null) {
            ((InputMethodManager) this.listener.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.listener.fragment.textField, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
