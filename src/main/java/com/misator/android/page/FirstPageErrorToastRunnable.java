/*
 * Shows a long toast whose text is the ErrorCodeResolver.errorMessages entry for the stored error
 * code. FirstPageLoginErrorCallback posts it through runOnUiThread, so the toast is created on the
 * UI thread.
 */
package com.misator.android.page;

import android.widget.Toast;

import com.misator.android.network.ErrorCodeResolver;

final class FirstPageErrorToastRunnable implements Runnable {
    final FirstPageLoginErrorCallback callback;
    final int errorCode;

    FirstPageErrorToastRunnable(FirstPageLoginErrorCallback $receiver, int errorCode) {
        callback = $receiver;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        Toast.makeText(callback.page, ErrorCodeResolver.errorMessages.get(errorCode), Toast.LENGTH_LONG).show();
    }
}
