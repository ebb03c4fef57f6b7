package com.valravio.library.util;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.provider.MediaStore;

import com.valravio.core.AppCore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image files: paths from URIs, compressed copies for upload, video overlays and folder removal.
 */
public final class ImageUtil {

	private static final int MAX_SIDE = 1280;

	private ImageUtil() {
	}

	/**
	 * Children are deleted first, since a folder with contents won't delete. For a plain file
	 * listFiles() is null. Failures are not reported.
	 */
	public static void deleteRecursively(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursively(child);
			}
		}
		file.delete();
	}

	/**
	 * The file path of a file:// or content:// URI; a plain path is returned as it is.
	 */
	public static String getPathFromUri(String uriString) {
		Uri uri = Uri.parse(uriString);
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		if ("content".equals(uri.getScheme())) {
			String path = null;
			// Looks up the media store's DATA column. The path is null when there is no cursor or
			// no row.
			Cursor cursor = AppCore.getInstance().getContentResolver().query(uri,
					new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					path = cursor.getString(0);
				}
				cursor.close();
			}
			return path;
		}
		// No scheme, or any other scheme: the string is taken as a path already.
		return uriString;
	}

	/**
	 * Writes a JPEG copy of the image, at most MAX_SIDE pixels on its longer side, into outDir and
	 * returns its file:// URI; the original URI when the image can't be read or written.
	 */
	public static String compressImage(String uriString, String outDir) {
		String path = getPathFromUri(uriString);
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		// Reads only the size, not the pixels.
		BitmapFactory.decodeFile(path, bounds);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		// Power-of-two steps. For a 4000x3000 photo: 4000 at 1, 2000 at 2, 1000 at 4. It stops
		// there, giving 1000x750.
		while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return uriString;
		}
		new File(outDir).mkdirs();
		// Named by the current time in ms, so each call writes a new file. Nothing here removes
		// old ones.
		File out = new File(outDir, "compressed_" + System.currentTimeMillis() + ".jpg");
		try (FileOutputStream stream = new FileOutputStream(out)) {
			// JPEG at quality 85 of 100.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
		} catch (IOException e) {
			return uriString;
		}
		return Uri.fromFile(out).toString();
	}

	/**
	 * A copy of the bitmap with a white play triangle on a dark disc in its middle.
	 */
	public static Bitmap addPlayOverlay(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// A mutable ARGB_8888 copy, because a Canvas draws only on a mutable bitmap. The input is
		// left as it is.
		Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(result);
		float cx = result.getWidth() / 2f;
		float cy = result.getHeight() / 2f;
		// The disc's diameter is half the shorter side. On 200x100: centre (100, 50), radius 25.
		float radius = Math.min(cx, cy) / 2f;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Black at alpha 160 of 255.
		paint.setColor(Color.argb(160, 0, 0, 0));
		canvas.drawCircle(cx, cy, radius, paint);
		Path triangle = new Path();
		// Points right: its back edge is radius/3 left of centre, its tip radius/2 right, and it
		// is radius/2 tall each way.
		triangle.moveTo(cx - radius / 3f, cy - radius / 2f);
		triangle.lineTo(cx + radius / 2f, cy);
		triangle.lineTo(cx - radius / 3f, cy + radius / 2f);
		triangle.close();
		paint.setColor(Color.WHITE);
		canvas.drawPath(triangle, paint);
		return result;
	}
}
