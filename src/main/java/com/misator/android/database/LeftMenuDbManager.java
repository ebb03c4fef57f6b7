/*
 * Saves, lists and clears LeftMenu rows through an OrmLite dao obtained from LeftMenuDbHelper.
 * Each call catches SQLException, prints it and continues, and reads return an empty list on
 * failure.
 */
package com.misator.android.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.misator.android.item.LeftMenu;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class LeftMenuDbManager {
	protected Dao<LeftMenu, String> dao;
	/**
	 * Entity class shared with LeftMenuDbHelper.onCreate, so the table and the dao describe the
	 * same type.
	 */
	static final Class leftMenuClass = LeftMenu.class;

	public LeftMenuDbManager(Context context) {
		// The application context keeps the helper from holding an activity.
		LeftMenuDbHelper helper = new LeftMenuDbHelper(this, context
				.getApplicationContext());
		try {
			dao = helper.getDao(leftMenuClass);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public final void saveLeftMenu(LeftMenu leftmenu) {
		try {
			// Inserts, or updates the row with the same id.
			dao.createOrUpdate(leftmenu);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public final List<LeftMenu> getLeftMenus() {
		List<LeftMenu> leftMenus;
		try {
			leftMenus = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
			leftMenus = new ArrayList<LeftMenu>();
		}
		return leftMenus;
	}

	public final void clearLeftMenus() {
		try {
			// No where clause, so every row is deleted.
			dao.deleteBuilder().delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
