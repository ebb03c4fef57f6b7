/*
 * Shows a short "internet problem, try again" toast and asks the sync runnable's task to stop;
 * that task also serves as the toast's context.
 */
package com.misator.android.page;

import android.widget.Toast;

import com.misator.voicetalk.android.R;

final class RecordFailureRunnable implements Runnable {
    final BackgroundSyncRunnable task;

    RecordFailureRunnable(BackgroundSyncRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.task, R.string.internet_problem_try_again, Toast.LENGTH_SHORT).show();
        task.task.requestStop();
    }
}
