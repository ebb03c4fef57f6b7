/*
 * VoiceRecorder calls this on its final chunk; the file may be null.
 */
package com.misator.android.audio;

import java.io.File;

public interface RecordingCallback {
    void onRecordingFinished(String file_id,
                                    File spx_file);
}
