package com.misator.android.database;

import android.content.Context;

import com.valravio.library.database.ConfigDbManager;

/**
 * Adds nothing to ConfigDbManager; it only binds it to this package.
 */
public final class ExtraDbManager extends ConfigDbManager {
    public ExtraDbManager(Context context) { super(context); }
}
