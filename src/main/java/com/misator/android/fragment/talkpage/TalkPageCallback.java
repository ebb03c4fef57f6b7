package com.misator.android.fragment.talkpage;

import android.content.Intent;

/**
 * The talk page, as the fragments inside it see it: it opens another channel.
 */
public interface TalkPageCallback {
    /**
     * Takes the intent for the channel to open next.
     */
    void switchChannel(Intent intent);
}
