/*
 * Opens the OrmLite-managed SQLite database "member" at version 1 for MemberDbManager and creates
 * the Member table when the database is first created. onUpgrade does nothing, so a version change
 * keeps the old schema.
 */
package com.misator.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

final class MemberDbHelper extends OrmLiteSqliteOpenHelper {
	final MemberDbManager manager;

	public MemberDbHelper(MemberDbManager parent, Context context) {
		super(context, "member", null, 1);
		manager = parent;
	}

	@Override
	public final void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
		try {
			// Errors are printed, not thrown.
			TableUtils.createTableIfNotExists(connectionSource, MemberDbManager.memberClass);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {

	}
}
