/*
 * After a successful save, stores the returned profile through MyProfile, dismisses the progress
 * dialog and closes the edit page.
 */
package com.misator.android.page;

import com.misator.android.MyProfile;
import com.misator.android.item.Profile;

final class ProfileUpdatedAction implements rx.functions.Action1<Profile> {
    final EditProfilePage page;

    ProfileUpdatedAction(EditProfilePage page) {
        this.page = page;
    }

    @Override
    public void call(Profile profile) {
        MyProfile.updateProfile(profile);
        page.progressDialog.dismiss();
        page.finish();
    }
}
