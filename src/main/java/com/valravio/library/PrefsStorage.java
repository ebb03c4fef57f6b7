/*
 * Key-value contract for boolean, string and int settings, which AppPrefs uses as its backend;
 * each getter takes a default for the caller to fall back on.
 */
package com.valravio.library;

public interface PrefsStorage {

	public void putBoolean(String key, boolean val);
	public boolean getBoolean(String key, boolean def);
	public void putString(String key, String val);
	public String getString(String key, String def);
	public int getInt(String key, int def);
	public void putInt(String key, int val);

}
