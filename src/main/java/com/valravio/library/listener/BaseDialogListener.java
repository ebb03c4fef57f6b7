package com.valravio.library.listener;

import android.content.DialogInterface;

import java.io.Serializable;

/**
 * A dialog's click listener that can travel in a fragment's arguments.
 */
public abstract class BaseDialogListener implements DialogInterface.OnClickListener, Serializable {
}
