package com.valravio.library.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A dialog with a title and a list of items; its arguments are "title", "items" (String[]) and
 * "listener", the DialogInterface.OnClickListener told which item was picked.
 */
public class ListDialogFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// With no arguments set, getArguments() is null and this throws. The listener must be
		// Serializable to go in them, as a BaseDialogListener is.
		Bundle args = getArguments();
		return new AlertDialog.Builder(getActivity())
				.setTitle(args.getString("title"))
				.setItems(args.getStringArray("items"),
						(DialogInterface.OnClickListener) args.getSerializable("listener"))
				.create();
	}
}
