/*
 * Maps the profile response to true after storing it with MyProfile.updateProfile, as part of the
 * merged post-login requests.
 */
package com.misator.android.page;

import com.misator.android.MyProfile;
import com.misator.android.item.Profile;

final class FirstPageProfileMapper implements rx.functions.Func1 {
    final FirstPage page;

    FirstPageProfileMapper(FirstPage $receiver) {
        page = $receiver;
    }

    @Override
    public final Object call(Object profile) {
        MyProfile.updateProfile((Profile) profile);
        return true;
    }
}
