/*
 * Handles the logout dialog's buttons: a positive press logs out through the host activity, which
 * must be a BasePageActivity, and the other buttons keep the base class behaviour.
 */
package com.misator.android.fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.misator.android.page.BasePageActivity;

final class LeftPanelLogoutDialogCallback extends MaterialDialog.ButtonCallback {
    final LeftPanelFragment fragment;

    LeftPanelLogoutDialogCallback(LeftPanelFragment leftPanelFragment) {
        this.fragment = leftPanelFragment;
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        ((BasePageActivity) this.fragment.getActivity()).logout();
    }
}
