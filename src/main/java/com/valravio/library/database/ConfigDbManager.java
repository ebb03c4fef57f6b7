package com.valravio.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.valravio.library.PrefsStorage;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigDbManager extends BaseDbManager<JSONObject> implements PrefsStorage {
	/**
	 * Static, so every instance shares the first helper created and with it that helper's manager.
	 */
	private static SQLiteOpenHelper helper;

	public ConfigDbManager(Context context) {
		super(context);
		// Instance fields initialize before the constructor body runs, so configTag and
		// configCreateSql are set by this point.
		tag = configTag;
		tableName = configTableName;
		createSql = configCreateSql;
	}

	// Table definitions --------------------------------------------------------------------------

	protected static String configTableName = "config";
	/**
	 * Each row stores a JSON object in data; the accessors below keep the value under the "value"
	 * key.
	 */
	public String configCreateSql = "create table " + configTableName + " (key VARCHAR(255) PRIMARY KEY, data VARCHAR(1024));";
	protected String configTag = "ConfigDbManager";

	private JSONObject getItem(String key) {
		JSONObject item = null;
		openForRead("getItem");
		// key is the primary key, so at most one row matches.
		Cursor cursor = query("key=?", new String[]{key});
		try {
			// Only the first row is parsed; a row whose data is not valid JSON yields null, which
			// callers treat as absent.
			if (cursor != null && cursor.moveToNext()) {
				item = parseItem(cursor);
			}
		}
		finally {
			if (cursor != null) cursor.close();
		}
		return item;
	}

	private void putItem(String key, JSONObject val) {
		try {
			// Check-then-write is two separate steps with no transaction, so a concurrent insert
			// of the same key can make this insert fail; errors are only logged.
			if (hasKey(key)) {
				openForWrite("update");
				ContentValues cv = new ContentValues();
				cv.put("data", val.toString());

				db.update(configTableName, cv, "key=?", new String[]{key});
			}
			else {
				openForWrite("insert");
				ContentValues cv = new ContentValues();
				cv.put("key", key);
				cv.put("data", val.toString());

				db.insert(configTableName, null, cv);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	// =============================================================================================
	//  Methods for getting and parsing rows for Cursors
	// =============================================================================================

	private static JSONObject parseItem(Cursor cursor) {
		JSONObject item = null;
		try {
			// Column 1 is data, following key in the create statement.
			item = new JSONObject(cursor.getString(1));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

	// =============================================================================================
	//  Helper methods
	// =============================================================================================

	@Override
	public final SQLiteOpenHelper getOpenHelper() {
		if (helper == null) {
			// The database file is named after the table, "config".
			helper = new DbOpenHelper(this, context, configTableName);
		}
		return helper;
	}

	private boolean hasKey(String key) {
		openForRead("isKeyExists");
		Cursor cursor = query("key=?", new String[]{key});
		try {
			// Returns true on the first matching row; a query error is logged and reported as
			// false.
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

	// =============================================================================================
	// =============================================================================================
	// Implements PrefsStorage
	// =============================================================================================
	// =============================================================================================

	/**
	 * Implements PrefsStorage.getBoolean
	 * @param key name of setting
	 * @param def default value if this setting is not in db
	 * @return value as boolean
	 */

	@Override
	public final boolean getBoolean(String key, boolean def) {

		boolean val = def;
		JSONObject json = getItem(key);
		if (json != null) {
			try {
				// A stored value of another type that cannot be coerced throws JSONException, and
				// def is returned.
				val = json.getBoolean("value");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return val;
	}

	/**
	 * Implements PrefsStorage.putBoolean
	 * @param key name of setting
	 * @param val value as boolean
	 */

	@Override
	public final void putBoolean(String key, boolean val) {
		JSONObject json = new JSONObject();
		try {
			// putItem only logs its failures, so a failed write is silent to the caller.
			json.put("value", val);
			putItem(key, json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Implements PrefsStorage.getString
	 * @param key name of setting
	 * @param def default value if this setting is not in db
	 * @return value as String
	 */

	@Override
	public final String getString(String key, String def) {
		String val = def;
		JSONObject json = getItem(key);
		if (json != null) {
			try {
				// JSONObject.getString coerces non-string values to text, so a stored boolean
				// comes back as "true" or "false".
				val = json.getString("value");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return val;
	}

	/**
	 * Implements PrefsStorage.putString
	 * @param key name of setting
	 * @param val value as String
	 */

	@Override
	public final void putString(String key, String val) {
		JSONObject json = new JSONObject();
		try {
			json.put("value", val);
			putItem(key, json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Implements PrefsStorage.getInt
	 * @param key name of setting
	 * @param def default value if this setting is not in db
	 * @return value as int
	 */

	@Override
	public final int getInt(String key, int def) {
		int val = def;
		JSONObject json = getItem(key);
		if (json != null) {
			try {
				// A stored double is truncated to an int by getInt.
				val = json.getInt("value");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return val;
	}

	/**
	 * Implements PrefsStorage.putInt
	 * @param key name of setting
	 * @param val value as int
	 */

	@Override
	public final void putInt(String key, int val) {
		JSONObject json = new JSONObject();
		try {
			json.put("value", val);
			putItem(key, json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
