/*
 * Open helper whose database file is named by the caller, at schema version 1. On first creation
 * it runs the owning manager's createSql, and a version change does nothing.
 */
package com.valravio.library.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DbOpenHelper extends SQLiteOpenHelper {
	final BaseDbManager manager;

	public DbOpenHelper(BaseDbManager manager, Context context, String databaseName) {
		super(context, databaseName, null, 1);
		this.manager = manager;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL(manager.createSql);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
