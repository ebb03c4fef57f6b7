/*
 * Opens a SQLCipher database file named after the owning manager's table. At version 1, a new file
 * is created by running the owner's createSql as a single execSQL call.
 */
package com.misator.android.database.cipher;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public final class DbOpenHelper extends SQLiteOpenHelper {
    final BaseDbManager manager;

    public DbOpenHelper(final BaseDbManager owner, final Context context, final String name) {
        super(context, name, null, 1);
        this.manager = owner;
    }

    @Override
    public final void onCreate(final SQLiteDatabase database) {
        final String sql = this.manager.createSql;
        database.execSQL(sql);
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    }
}
