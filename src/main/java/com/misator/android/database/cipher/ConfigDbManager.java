/*
 * Implements PrefsStorage as a key/value table in the encrypted s_config database. Each typed put
 * wraps the value as {"value": ...}, and putItem then updates the row if the key exists or inserts
 * it if not. Each typed get loads that JSON with getItem and reads "value". On a missing key,
 * unparsable data or a missing or unconvertible value, the get logs where it can and returns the
 * caller's default. replaceConfigs instead wipes the table and writes raw strings, so those rows
 * read back through the getters only if each string is itself such a JSON object.
 */
package com.misator.android.database.cipher;

import android.content.ContentValues;
import android.content.Context;

import com.valravio.library.PrefsStorage;

import java.util.HashMap;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigDbManager extends BaseDbManager<JSONObject> implements PrefsStorage {
    private static SQLiteOpenHelper dbHelper;
    protected static String configTableName = "s_config";
    /**
     * key is the primary key, so there is at most one row per key.
     */
    public String configCreateSql = "create table " + configTableName + " (key VARCHAR(255) PRIMARY KEY, data VARCHAR(1024));";
    protected String configLogTag = "ConfigDbManager";

    public ConfigDbManager(Context context) {
        super(context);
        this.logTag = this.configLogTag;
        this.tableName = ConfigDbManager.configTableName;
        this.createSql = this.configCreateSql;
    }

    /**
     * Returns null when the key is absent or its data does not parse as JSON.
     */
    private JSONObject getItem(final String key) {
        this.openReadable("getItem");
        final Cursor cursor = this.query("key=?", new String[]{key});

        JSONObject result = null;
        try {
            if (cursor != null && cursor.moveToNext()) {
                result = cursorToJson(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Checks first, then updates or inserts, as two separate opens with no transaction around
     * them. Errors are logged and the value is dropped.
     */
    private void putItem(final String key, final JSONObject item) {
        try {
            if (this.isKeyExists(key)) {
                this.openWritable("update");
                final ContentValues contentValues = new ContentValues();
                contentValues.put("data", item.toString());
                this.database.update(ConfigDbManager.configTableName, contentValues, "key=?", new String[]{key});
            } else {
                this.openWritable("insert");
                final ContentValues contentValues = new ContentValues();
                contentValues.put("key", key);
                contentValues.put("data", item.toString());
                this.database.insert(ConfigDbManager.configTableName, null, contentValues);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Column 1 is data in the s_config layout (key is column 0).
     */
    private static JSONObject cursorToJson(final Cursor cursor) {
        JSONObject data = null;
        try {
            data = new JSONObject(cursor.getString(1));
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Static and created once, so every ConfigDbManager shares one helper, and the schema run at
     * creation is the createSql of the first instance.
     */
    @Override
    protected final SQLiteOpenHelper createOpenHelper() {
        if (ConfigDbManager.dbHelper == null) {
            ConfigDbManager.dbHelper = new DbOpenHelper(this, this.context, ConfigDbManager.configTableName);
        }
        return ConfigDbManager.dbHelper;
    }

    private boolean isKeyExists(final String key) {
        boolean result = false;
        this.openReadable("isKeyExists");
        final Cursor cursor = this.query("key=?", new String[]{key});

        try {
            if (cursor != null && cursor.moveToNext()) {
                result = true;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    @Override
    public final boolean getBoolean(final String key, final boolean defaultValue) {
        boolean result = defaultValue;
        final JSONObject itemGot = this.getItem(key);
        if (itemGot != null) {
            try {
                // JSONObject converts a stored string such as "true" to a boolean. A value that
                // cannot be converted is logged, and the default is kept.
                result = itemGot.getBoolean("value");
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public final void putBoolean(final String key, final boolean value) {
        final JSONObject data = new JSONObject();

        try {
            data.put("value", value);
            this.putItem(key, data);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final String getString(final String key, final String defaultValue) {
        String result = defaultValue;
        final JSONObject itemGot = this.getItem(key);
        if (itemGot != null) {
            try {
                // A non-string value is turned into its text form, so a stored 5 comes back as
                // "5".
                result = itemGot.getString("value");
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public final void putString(final String key, final String value) {
        final JSONObject data = new JSONObject();

        try {
            data.put("value", value);
            this.putItem(key, data);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getInt(final String key, final int defaultValue) {
        int result = defaultValue;
        final JSONObject itemGot = this.getItem(key);
        if (itemGot != null) {
            try {
                // A numeric string converts, so {"value":"12"} yields 12. A non-numeric value is
                // logged and the default is returned.
                result = itemGot.getInt("value");
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public final void putInt(final String key, final int value) {
        final JSONObject data = new JSONObject();
        try {
            data.put("value", value);
            this.putItem(key, data);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every existing key, then stores each map value verbatim in data without the
     * {"value": ...} wrapper. For example, "a" -> "x" is unreadable by getString, because "x" is
     * not a JSON object and getItem returns null. There is no transaction, so an error midway
     * leaves the table partly filled.
     */
    public final void replaceConfigs(final HashMap<String, String> hash) {
        this.openWritable("setConfigs");
        this.database.delete(ConfigDbManager.configTableName, null, null);
        for (final String n : hash.keySet()) {
            final ContentValues value = new ContentValues();
            value.put("key", n);
            value.put("data", hash.get(n));
            this.database.insert(ConfigDbManager.configTableName, null, value);
        }
    }
}
