/*
 * Shared plumbing for a SQLite manager that works on one table. Subclasses set tableName and
 * createSql and supply an open helper; the methods here open the database into the shared db field
 * and then query or clear that table. Callers must open before they query, because query reads db,
 * which stays null until openForRead or openForWrite has run. The reason arguments are never used.
 */
package com.valravio.library.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base database manager for a single table, e.g.
 * 1. Config (prefs) data
 * 2. Sticker
 *
 */

public abstract class BaseDbManager<T> {
	protected abstract SQLiteOpenHelper getOpenHelper();

	public String tableName = "";
	public String createSql = "";
	public String tag = "BaseDbManager";
	public Context context;

	public BaseDbManager(Context context) {
		// Keeps the application context rather than the one passed in, so an activity given here
		// is not held.
		this.context = context.getApplicationContext();
	}

	// Delete all item ----------------------------------------------------

	public final void deleteAll() {
		openForWrite("deleteDb");
		db.delete(tableName, null, null);
	}

	// Open database ------------------------------------------------------------------------------

	public SQLiteDatabase db;

	public final void openForRead(String reason) {
		db = getOpenHelper().getReadableDatabase();
	}

	public final void openForWrite(String reason) {
		db = getOpenHelper().getWritableDatabase();
	}
	public final Cursor query(String selection, String[] selectionArgs) {
		return db.query(tableName, new String[]{"*"}, selection, selectionArgs, null, null, null);
	}

}
