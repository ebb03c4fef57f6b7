/*
 * TypedFile whose writeTo copies the file in chunks of up to 4096 bytes and reports cumulative
 * progress to an optional listener after each chunk.
 */
package com.misator.android.network;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import retrofit.mime.TypedFile;

public final class ProgressTypedFile extends TypedFile {
    ProgressListener listener;

    public ProgressTypedFile(String mimeType, File file, ProgressListener listener) {
        super(mimeType, file);
        this.listener = listener;
    }

    @Override
    public final void writeTo(OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        // The size is read once before copying; a 10000-byte file usually reports 4096, 8192 and
        // 10000 against a total of 10000.
        long total = super.file().length();
        FileInputStream in = new FileInputStream(super.file());
        long transferred = 0;
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                transferred += read;
                if (listener != null)
                    listener.transferred(transferred, total);
            }
        } finally {
            // The file stream is closed even if writing fails; out stays open for the caller.
            in.close();
        }
    }
}
