package com.misator.android.page;

import android.content.Intent;
import android.net.Uri;

import com.misator.android.audio.RecordingCallback;

import java.io.File;

/**
 * A recording finished: the page is told, with the file and its audio id.
 */
final class AudioStreamCallback implements RecordingCallback {
    final VoiceTalkBasePage page;

    AudioStreamCallback(VoiceTalkBasePage page) {
        this.page = page;
    }

    @Override
    public void onRecordingFinished(String fileId, File file) {
        Intent intent = new Intent("wt.AUDIO_RECORDED");
        // The page's filter has no data scheme, so the file goes as an extra.
        if (file != null) {
            intent.putExtra("file_uri", Uri.fromFile(file).toString());
        }
        intent.putExtra("audio_id", fileId);
        // A local broadcast, so only receivers registered in this app get it.
        page.localBroadcastManager.sendBroadcast(intent);
    }
}
