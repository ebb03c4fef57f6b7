/*
 * Describes a sticker set and fetches its assets. It builds thumbnail, preview and zip URLs on the
 * static server, downloads the zip into the cache directory and unpacks it under files/sticker/.
 * The expected order is getZipFile, then unZip with the returned file, after which isLoaded checks
 * for the set's folder. The held Context supplies both directories, and RestAPI lists sets or
 * fetches one by id.
 */
package com.misator.android.item;

import android.content.Context;

import com.valrario.util.ZipExtractor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.misator.android.ServerUrls;
import com.misator.android.WtApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;

public class StickerSet {
    public String id;
    public String name;
    public String publisher;
    public Context context;

    public StickerSet(Context mContext) {
        context = mContext;
    }

    /**
     * Image URLs pass through WtApp.thumborBuilder, while the zip URL is used as is.
     */
    public String getThumbnailUrl() {
        return WtApp.thumborBuilder.buildImage(ServerUrls.getStaticServerUri() + "/sticker/" + id + "/" + "main.png").toUrl();
    }

    public String getPreviewImageUrl() {
        return WtApp.thumborBuilder.buildImage(ServerUrls.getStaticServerUri() + "/sticker/" + id + "/" + "preview.png").toUrl();
    }

    public String getZipFileUrl() {
        return ServerUrls.getStaticServerUri() + "/sticker/zip/" + id + ".zip";
    }

    /**
     * Blocking download: execute() runs on the calling thread, so call this off the Android main
     * thread. The file name comes from the current time, so repeated calls produce separate files.
     * It returns null for a non-success status, in which case no file is created, and for any
     * exception, in which case the partial file is deleted. Data is copied in 4 KB chunks.
     */
    public File getZipFile() {
        File localFile = new File(context.getCacheDir() + "/" + System.currentTimeMillis() + ".zip");
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(getZipFileUrl())
                .build();
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                InputStream in = response.body().byteStream();
                FileOutputStream out = new FileOutputStream(localFile);
                byte buf[] = new byte[1024 * 4];
                for (; ; ) {
                    int read = in.read(buf);
                    if (read == -1) break;
                    out.write(buf, 0, read);
                }
                out.close();
                return localFile;
            }
        } catch (Exception e) {
            localFile.delete();
        }
        return null;
    }

    /**
     * True once files/sticker/<id> exists, which requires the extracted archive to contain an
     * entry by that name.
     */
    public boolean isLoaded() {
        return (new File(context.getFilesDir().getAbsolutePath() + "/sticker/" + id)).exists();
    }

    /**
     * Extracts into files/sticker/ and deletes the zip whether or not extraction succeeded, so a
     * failed archive cannot be retried without downloading it again.
     */
    public boolean unZip(File f) {
        boolean extracted = new ZipExtractor(f.getAbsolutePath(), context.getFilesDir() + "/sticker/").extract();
        f.delete();
        return extracted;
    }

    public interface RestAPI {
        @GET("/v1/sticker_sets")
        Observable<List<StickerSet>> getStickerSets();

        @GET("/v1/sticker_sets/{id}")
        Observable<StickerSet> getStickerSet(@Path("id") String id);
    }
}
