/*
 * Opens the OrmLite-managed SQLite database "leftmenu" at version 1 for LeftMenuDbManager and
 * creates the LeftMenu table when the database is first created. onUpgrade is empty, so raising
 * the version number leaves the existing table unchanged.
 */
package com.misator.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

final class LeftMenuDbHelper extends OrmLiteSqliteOpenHelper {
	final LeftMenuDbManager manager;

	public LeftMenuDbHelper(LeftMenuDbManager parent,
			Context context) {
		// Database name "leftmenu", default cursor factory, schema version 1.
		super(context, "leftmenu", null, 1);
		manager = parent;
	}

	@Override
	public final void onCreate(SQLiteDatabase sqLiteDatabase,
			ConnectionSource connectionSource) {
		try {
			// A failure is printed, not thrown.
			TableUtils.createTableIfNotExists(connectionSource,
					LeftMenuDbManager.leftMenuClass);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase sqLiteDatabase,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {

	}
}
