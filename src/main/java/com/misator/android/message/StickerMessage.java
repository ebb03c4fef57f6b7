/*
 * Represents a sticker, whose data is just a sticker id. Both bubble sides inflate the same
 * StickerImageView layout. The view is given the message id, frame rate, static server base and
 * sticker id. Tapping restarts the animation loop, and the message has no text form and is not
 * copyable.
 */
package com.misator.android.message;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valravio.library.view.StickerImageView;
import com.misator.android.ServerUrls;
import com.misator.voicetalk.android.R;

public class StickerMessage extends BaseMessage {
	protected static final String LOG_TAG = "StickerMessage";
	/**
	 * Static and not final, so it is shared by every sticker view that is set up after any change
	 * to it.
	 */
	protected static float FRAME_RATE = 2f;
	protected StickerData stickerData;

	public static class StickerData {
		public String id;
	}

	public StickerMessage(FragmentActivity page) {
		super(page);
	}

	@Override
	protected String asText() {
		return null;
	}

	@Override
	protected String getMessageType() {
		return Message.TYPE_STICKER;
	}

	@Override
	protected View getLeftMessageView() {
		View leftMessageView = super.getLeftMessageView();
		setupBaseView(R.layout.inc_message_sticker);
		return leftMessageView;
	}

	@Override
	protected View getRightMessageView() {
		View rightMessageView = super.getRightMessageView();
		setupBaseView(R.layout.inc_message_sticker);
		return rightMessageView;
	}

	@Override
	protected boolean isCopyable() {
		return false;
	}

	@Override
	protected void parseData() {
		super.parseData();
		stickerData = mGson.fromJson(rawData, StickerData.class);
	}

	/**
	 * stickerData must already be parsed by parseData, as its id is read here.
	 */
	protected void setupBaseView(int layoutResId) {
		stubView.setLayoutResource(layoutResId);
		StickerImageView stickerImageView = (StickerImageView) stubView.inflate();
		stickerImageView.setMsgId(id);
		stickerImageView.setFrameRate(FRAME_RATE);
		stickerImageView.setBaseStaticUri(ServerUrls.getStaticServerUri());
		stickerImageView.setStickerId(stickerData.id);
		setupLongPress(stickerImageView);
		stickerImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// v is the clicked view, which is the same StickerImageView set up above.
				StickerImageView stickerImageView = (StickerImageView) v;
				stickerImageView.restartLoop();
			}
		});
	}
}
