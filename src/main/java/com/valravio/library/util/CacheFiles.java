package com.valravio.library.util;

import com.valravio.core.AppCore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloaded files kept in the app's cache folder under their ids.
 */
public final class CacheFiles {

	private CacheFiles() {
	}

	private static File getFile(String id) {
		// Every cached file lives in one subfolder. It is made on each call, so it exists even
		// after the cache was cleared.
		File dir = new File(AppCore.getInstance().getCacheDir(), "files");
		dir.mkdirs();
		return new File(dir, id);
	}

	/**
	 * The cached file's path, or null when it has not been downloaded.
	 */
	public static String getCachedFilePath(String id) {
		File file = getFile(id);
		return file.isFile() ? file.getPath() : null;
	}

	/**
	 * Downloads url in the background; the file appears under id only once it is complete.
	 */
	public static void download(final String url, final String id) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				File target = getFile(id);
				// The download goes to a .part file first, so getCachedFilePath() never returns a
				// half-written file.
				File part = new File(target.getPath() + ".part");
				try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
					byte[] buffer = new byte[8192];
					int length;
					while ((length = in.read(buffer)) != -1) {
						out.write(buffer, 0, length);
					}
				} catch (Exception e) {
					// Any network or file failure removes the partial file, and nothing new
					// appears under id.
					part.delete();
					return;
				}
				part.renameTo(target);
			}
		}).start();
	}
}
