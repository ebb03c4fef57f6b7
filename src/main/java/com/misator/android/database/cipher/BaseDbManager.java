/*
 * Base for tables kept in a SQLCipher-encrypted database. Subclasses set tableName and createSql
 * in their constructors and provide the open helper through createOpenHelper. Each operation first
 * calls openReadable or openWritable, which gets the database from that helper with
 * databasePassword and stores it in database. query then reads from the table that was opened.
 */
package com.misator.android.database.cipher;

import android.content.Context;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public abstract class BaseDbManager<T> {
    protected Context context;
    protected SQLiteDatabase database;
    public String tableName;
    public String createSql;
    protected String logTag;
    protected String databasePassword;

    public BaseDbManager(Context context) {
        this.tableName = "";
        this.createSql = "";
        this.logTag = "BaseDbManager";
        this.databasePassword = "YOUR_DATABASE_PASSWORD";
        // Keeps the application context rather than the caller's.
        this.context = context.getApplicationContext();
    }

    protected abstract SQLiteOpenHelper createOpenHelper();

    public final void clearTable() {
        this.openWritable("deleteDb");
        this.database.delete(this.tableName, null, null);
    }

    /**
     * Replaces database on each call; the assembled description is not used past this method.
     */
    protected final void openReadable(final String action) {
        StringBuilder sb = new StringBuilder();
        sb.append("open ");
        sb.append(this.tableName);
        sb.append(" for ");
        sb.append(action);
        this.database = this.createOpenHelper().getReadableDatabase(this.databasePassword);
    }

    protected final void openWritable(final String action) {
        StringBuilder sb = new StringBuilder();
        sb.append("open ");
        sb.append(this.tableName);
        sb.append(" for ");
        sb.append(action);
        this.database = this.createOpenHelper().getWritableDatabase(this.databasePassword);
    }

    /**
     * Selects all columns with no ordering; openReadable or openWritable must have run first, or
     * database is still null.
     */
    protected final Cursor query(final String where, final String[] args) {
        return this.database.query(this.tableName, new String[]{"*"}, where, args, null, null, null);
    }
}
