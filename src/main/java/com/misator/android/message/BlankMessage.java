/*
 * A placeholder row that inflates a fixed blank layout, skips data parsing and receivers, and is
 * never sent.
 */
package com.misator.android.message;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.misator.voicetalk.android.R;

public class BlankMessage extends BaseMessage {

	public BlankMessage(FragmentActivity activity) {
		super(activity);
	}
	
	@Override
	public View getView() {
		return LayoutInflater.from(page).inflate(R.layout.inc_message_blank, null, false);
	}

	@Override
	public void sendMessage() {
		// DO NOT SEND {@link com.misator.android.message.BlankMessage}
	}
	
	@Override
	protected boolean isCopyable() {
		return false;
	}
	
	@Override
	protected String getMessageType() {
		// pack() calls getMessageType, so packing a BlankMessage throws.
		throw new UnsupportedOperationException();
	}
	
	@Override
	protected String asText() {
		return null;
	}

}
