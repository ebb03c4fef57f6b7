package com.misator.android.fragment;

import android.content.Intent;

/**
 * Intra-fragment callback for channel selection.
 */
public interface RightPanelCallback {

    /**
     * Intent carries the selected id under "channel_id".
     */
    void onChannelSelected(Intent intent);

}
