/*
 * Maps the member-configs response to true after it stores the receiveFreecall flag in AppPrefs
 * under "receive_freecall", as one of the merged post-login requests.
 */
package com.misator.android.page;

import com.misator.android.AppPrefs;
import com.misator.android.item.MemberConfigs;

final class FirstPageConfigMapper implements rx.functions.Func1 {
    final FirstPage page;

    FirstPageConfigMapper(FirstPage $receiver) {
        page = $receiver;
    }

    @Override
    public final Object call(Object result) {
        MemberConfigs config = (MemberConfigs) result;
        AppPrefs.saveBoolean("receive_freecall", config.receiveFreecall);
        return true;
    }
}
