/*
 * Once the profile arrives, dismisses the progress dialog and fills the edit page's fields from
 * it.
 */
package com.misator.android.page;

import com.misator.android.item.Profile;

final class ProfileLoadedAction implements rx.functions.Action1<Profile> {
    final EditProfilePage page;

    ProfileLoadedAction(EditProfilePage page) {
        this.page = page;
    }

    @Override
    public void call(Profile profile) {
        page.progressDialog.dismiss();
        page.populateFields(profile);
    }
}
