/*
 * Passes the password field's editor action id to FirstPage.onPasswordFieldAction and returns its
 * result, which tells Android whether the action was consumed.
 */
package com.misator.android.page;

import android.view.KeyEvent;
import android.widget.TextView;

final class FirstPagePasswordActionListener implements TextView.OnEditorActionListener {
    final FirstPage$$ViewBinder binder;
    final FirstPage page;

    FirstPagePasswordActionListener(FirstPage$$ViewBinder binder, FirstPage page) {
        this.binder = binder;
        this.page = page;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return page.onPasswordFieldAction(actionId);
    }
}
