/*
 * Keeps one row per sticker id with the last time saved for it, and lists the ids newest first.
 * saveTime checks whether a row exists and then updates or inserts it, and getStickerIds reads
 * every row ordered by time. The open helper is static, so all instances share one helper, built
 * with whichever instance asks for it first.
 */
package com.valravio.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public final class StickerDbManager extends FragmentDbManager {


	/**
	 * Get time sorted ArrayList of sticker id
	 */

	public final ArrayList<String> getStickerIds() {
		ArrayList<String> listStickerId = new ArrayList<String>();

		openForRead("getList");
		// The ordering is appended to the selection, so the query reads WHERE 1=1 ORDER BY time
		// DESC and needs no selection args.
		Cursor cursor = query("1=1 ORDER BY time DESC", null);

		try {
			while (cursor != null && cursor.moveToNext()) {
				// Column 0 is sticker_id, because the query selects * and the table defines
				// sticker_id as its first column.
				listStickerId.add(cursor.getString(0));
			}
		} finally {
			if (cursor != null) cursor.close();
		}

		return listStickerId;
	}

	public StickerDbManager(Context context) {
		super(context);
		// stickerCreateSql is an instance field, so it is already set once super returns; the
		// helper needs createSql when the database file is first created.
		tableName = stickerTableName;
		createSql = stickerCreateSql;
	}

	// Table definitions --------------------------------------------------------------------------

	protected static String stickerTag = "StickerDbManager";
	protected static String stickerTableName = "sticker";
	public String stickerCreateSql = "create table " + stickerTableName + " (sticker_id VARCHAR(255) PRIMARY KEY, time INT);";

	// =============================================================================================
	//  Helper methods
	// =============================================================================================

	private static SQLiteOpenHelper helper;
	@Override
	public final SQLiteOpenHelper getOpenHelper() {
		if (helper == null) {
			helper = new DbOpenHelper(this, context, stickerTableName);
		}
		return helper;
	}

	private boolean hasSticker(String stickerId) {
		openForRead("isKeyExists");
		Cursor cursor = query("sticker_id=?", new String[]{stickerId});
		try {
			if (cursor != null && cursor.moveToNext()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return false;
	}

	/**
	 * Save sticker open/paste time
	 *
	 * @param stickerId id of the sticker
	 * @param time time to store
	 */

	public final void saveTime(String stickerId, long time) {
		/**
		 * If record exists
		 * 		update
		 * else
		 * 		insert
		 */
		try {
			if (hasSticker(stickerId)) {
				openForWrite("update");
				ContentValues cv = new ContentValues();
				cv.put("time", time);

				db.update(stickerTableName, cv, "sticker_id=?", new String[]{stickerId});
			}
			else {
				openForWrite("insert");
				ContentValues cv = new ContentValues();
				cv.put("sticker_id", stickerId);
				cv.put("time", time);

				db.insert(stickerTableName, null, cv);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
