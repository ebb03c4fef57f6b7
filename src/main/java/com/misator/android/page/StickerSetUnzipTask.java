/*
 * Extracts a sticker set's downloaded zip in the background, then on the UI thread dismisses the
 * page's progress dialog and reports the result. Success shows a toast and closes the page;
 * failure shows a retry toast and leaves the page open.
 */
package com.misator.android.page;

import android.os.AsyncTask;
import android.widget.Toast;

import com.misator.android.item.StickerSet;
import com.misator.voicetalk.android.R;

import java.io.File;

final class StickerSetUnzipTask extends AsyncTask<StickerSet, Void, Boolean> {
    final StickerSetDetailPage page;

    StickerSetUnzipTask(StickerSetDetailPage page) {
        this.page = page;
    }

	@Override
	protected final Boolean doInBackground(StickerSet[] stickerSetArr) {
        // Only the first set passed to execute is handled, and a missing zip file counts as
        // failure.
        File zipFile = stickerSetArr[0].getZipFile();
        if (zipFile == null) {
            return Boolean.valueOf(false);
        }
        // A failed extraction reports failure.
        if (!stickerSetArr[0].unZip(zipFile)) {
            return Boolean.valueOf(false);
        }
        // When the task is cancelled, AsyncTask calls onCancelled instead of onPostExecute, so
        // this false is never shown to the user.
        if (isCancelled()) {
            return Boolean.valueOf(false);
        }
        return Boolean.valueOf(true);
	}

	@Override
	protected final void onPostExecute(Boolean result) {
        this.page.progressDialog.dismiss();
        if (result.booleanValue()) {
            Toast.makeText(this.page, R.string.load_sticker_success, Toast.LENGTH_LONG).show();
            this.page.finish();
            return;
        }
        Toast.makeText(this.page, R.string.error_load_sticker_try_again, Toast.LENGTH_LONG).show();
	}
}
