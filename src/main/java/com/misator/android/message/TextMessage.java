/*
 * Shows a text chat message: parseData decodes the JSON in rawData into data, and either side's
 * view inflates a text layout into stubView, fills it with that text and adds long-press handling.
 */
package com.misator.android.message;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.misator.voicetalk.android.R;

public class TextMessage extends BaseMessage {
	public TextMessage(FragmentActivity ctx) {
		super(ctx);
	}

	@Override
	protected String asText() {
		return data.text;
	}

	@Override
	protected String getMessageType() {
		return TYPE_TEXT;
	}

	@Override
	protected View getLeftMessageView() {
		final View messageView = super.getLeftMessageView();
		setupBaseView(R.layout.inc_message_text_left);
		return messageView;
	}

	@Override
	protected View getRightMessageView() {
		final View messageView = super.getRightMessageView();
		setupBaseView(R.layout.inc_message_text_right);
		return messageView;
	}

	@Override
	protected boolean isCopyable() {
		return true;
	}

	/**
	 * A ViewStub can be inflated only once, so this runs once per built view; the layout's root
	 * must be a TextView or the cast fails.
	 */
	protected void setupBaseView(int resId) {
		stubView.setLayoutResource(resId);

		TextView textView = (TextView) stubView.inflate();
		textView.setText(data.text);
		setupLongPress(textView);		
	}

	@Override
	protected void parseData() {
		super.parseData();

		data = mGson.fromJson(rawData, TextData.class);
	}

	public static class TextData {
		public String text;
		public int v;
	}
	public TextData data;
}
