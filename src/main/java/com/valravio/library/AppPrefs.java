/*
 * Static settings facade over two separate stores: the default SharedPreferences, reached through
 * getBoolean, saveBoolean, getString and saveString, and a PrefsStorage backend, reached through
 * the read and store methods, the int methods and the pass key and member id accessors. init must
 * run before any accessor, because both static fields start null. Callers must read a key back
 * through the same store they wrote it to.
 */
package com.valravio.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public abstract class AppPrefs {

	protected static SharedPreferences prefs;
	protected static PrefsStorage backend;

	public static void init(Context context, PrefsStorage storage) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		backend = storage;
	}

	public static String getPassKey() {
		return readString("pass_key", null);
	}

	public static void setPassKey(String passKey) {
		storeString("pass_key", passKey);
	}

	public static String getMemberId() {
		return readString("member_id", null);
	}

	public static void setMemberId(String memberId) {
		storeString("member_id", memberId);
	}
	
	public static boolean getBoolean(String key, boolean def) {
		return prefs.getBoolean(key, def);
	}
	
	public static boolean readBoolean(String key, boolean def) {
		return backend.getBoolean(key, def);
	}
	
	public static void saveBoolean(String key, boolean val) {
		// commit writes synchronously and blocks until the write is done.
		prefs.edit().putBoolean(key, val).commit();
	}

	public static void storeBoolean(String key, boolean val) {
		backend.putBoolean(key, val);
	}
	
	public static int getInt(String key, int def) {
		return backend.getInt(key, def);
	}

	/**
	 * The Integer is unboxed when it is passed on, so a null val throws NullPointerException.
	 */
	public static void setInt(String key, Integer val) {
		backend.putInt(key, val);
	}

	public static String getString(String key, String def) {
		return prefs.getString(key, def);
	}

	public static String readString(String key, String def) {
		return backend.getString(key, def);
	}

	public static void saveString(String key, String val) {
		prefs.edit().putString(key, val).commit();
	}

	public static void storeString(String key, String val) {
		backend.putString(key, val);
	}
	
}
