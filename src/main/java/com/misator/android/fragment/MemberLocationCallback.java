package com.misator.android.fragment;

import android.content.Intent;

/**
 * Intra-fragment callback from the member location fragment.
 */
public interface MemberLocationCallback {

    void onMemberLocationPanelClick();

    /**
     * Intent carries the chosen id under "member_id".
     */
    void onMemberSelected(Intent intent);
}
