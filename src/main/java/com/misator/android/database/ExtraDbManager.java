package com.misator.android.database;

import android.content.Context;

import com.valravio.library.database.PlainConfigDbManager;

/**
 * Adds nothing to PlainConfigDbManager; it only binds it to this package.
 */
public final class ExtraDbManager extends PlainConfigDbManager {
    public ExtraDbManager(Context context) { super(context); }
}
