/*
 * Builds an indeterminate progress dialog from the "title" and "message" arguments; touches
 * outside it never dismiss it. Cancelability is stored in a field by setCancelable so the dialog
 * built later in onCreateDialog uses the same value. Cancel events go through the base handling
 * first and are then passed to the optional listener.
 */
package com.valravio.library.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Indeterminate progress dialog whose title and message come from the
 * arguments.
 */
public final class ProgressDialogFragment extends DialogFragment {

	ProgressDialog progressDialog;
	public DialogInterface.OnCancelListener cancelListener;
	/**
	 * Defaults to false, so the dialog cannot be cancelled with back unless setCancelable(true) is
	 * called.
	 */
	boolean cancelable = false;

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		progressDialog = new ProgressDialog(getActivity());
		// Arguments must be set before the dialog is created; without them getArguments returns
		// null and the next line throws.
		Bundle args = getArguments();

		progressDialog.setTitle(args.getString("title"));
		progressDialog.setMessage(args.getString("message"));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(cancelable);
		progressDialog.setCanceledOnTouchOutside(false);

		return progressDialog;
	}

	@Override
	public final void onDestroyView() {
		Dialog dialog = getDialog();
		// For a retained fragment, clearing the dismiss message keeps view teardown on a
		// configuration change from dismissing the retained dialog.
		if (dialog != null && getRetainInstance()) {
			dialog.setDismissMessage(null);
		}
		super.onDestroyView();
	}

	@Override
	public final void onCancel(DialogInterface dialog) {

		super.onCancel(dialog);
		if (cancelListener != null) {
			cancelListener.onCancel(dialog);
		}
	}

	@Override
	public final void setCancelable(boolean cancelable) {
		super.setCancelable(cancelable);
		// Stored so a dialog created afterwards in onCreateDialog gets the same setting.
		this.cancelable = cancelable;
	}
}
