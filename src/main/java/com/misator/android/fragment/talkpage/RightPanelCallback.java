/*
 * Single callback that receives an Intent when a channel is selected.
 */
package com.misator.android.fragment.talkpage;

import android.content.Intent;

public interface RightPanelCallback {
	public void onChannelSelected(Intent data);
}
