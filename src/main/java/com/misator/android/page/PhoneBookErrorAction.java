/*
 * Handles a failed phone book load: it hides the progress bar and shows a short
 * internet_problem_try_again toast, ignoring the error value.
 */
package com.misator.android.page;

import android.view.View;
import android.widget.Toast;

import com.valravio.library.util.AppUtil;
import com.misator.voicetalk.android.R;

final class PhoneBookErrorAction implements rx.functions.Action1 {
    final PhoneBookPage page;

    PhoneBookErrorAction(PhoneBookPage page) {
        this.page = page;
    }

    @Override
    public final void call(Object error) {
        this.page.mProgressBar.setVisibility(View.GONE);
        Toast.makeText(this.page, AppUtil.getString(R.string.internet_problem_try_again), Toast.LENGTH_SHORT).show();
    }
}
