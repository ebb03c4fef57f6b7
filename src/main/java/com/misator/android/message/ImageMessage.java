/*
 * An image variant of a file message. It keeps FileMessage's upload and progress flow but shows
 * the image itself as the thumbnail. Once fileData.id is set the thumbnail comes from the server,
 * and before that from the local file. A tap opens ImageViewerPage, and the caption, if any,
 * replaces the file name.
 */
package com.misator.android.message;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.misator.android.ServerUrls;
import com.misator.android.image.ThumbnailLoader;
import com.misator.android.image.ThumbnailOptions;
import com.misator.android.page.ImageViewerPage;
import com.misator.voicetalk.android.R;

public class ImageMessage extends FileMessage {
	protected static final String LOG_TAG = "ImageMessage";

	/**
	 * Builds "<static server>/image/<id>" and lets ThumbnailLoader turn it into a thumbnail URL.
	 */
	public static String getIconUrl(String id) {
		return ThumbnailLoader.buildThumbnailUrl(ServerUrls.getStaticServerUri() + "/image/" + id);
	}

	@Override
	public String getIconUri() {
		return fileData.id != null ? getIconUrl(fileData.id) : "file://" + fileData.path;
	}

	public ImageMessage() {
		super();
	}

	public ImageMessage(FragmentActivity page) {
		super(page);
	}

	@Override
	protected void onFileClick() {
		Intent intent = new Intent(page, ImageViewerPage.class);
		intent.putExtra("channel_id", channelId);
		intent.putExtra("img_id", fileData.id);
		page.startActivity(intent);
	}

	@Override
	protected String getMessageType() {
		return Message.TYPE_IMAGE;
	}

	@Override
	protected void setupBaseView(int layoutResId) {
		super.setupBaseView(layoutResId);
		// Without a caption the bubble background, padding and name are removed, so the image
		// fills the bubble; with one, the caption overwrites the file name the parent set.
		if (fileData.caption == null) {
			fileView.setBackgroundResource(0);
			fileView.setPadding(0, 0, 0, 0);
			filenameView.setVisibility(View.GONE);
		} else {
			filenameView.setText(fileData.caption);
		}
	}

	@Override
	protected void displayThumbnail() {
		// Server URLs take the parent's loading path. Local "file" URIs are resized to the
		// thumbnail width, and a height of 0 lets Picasso keep the aspect ratio.
		if (!getIconUri().startsWith("file")) {
			super.displayThumbnail();
		} else {
			int width = app.getResources().getDimensionPixelSize(R.dimen.item_message_file_thumbnail);
			Picasso.with(page).load(getIconUri()).placeholder(getDefaultImageRes()).resize(width, 0).transform(ThumbnailOptions.get()).into(fileThumbnailView, null);
		}
	}

	@Override
	protected int getDefaultImageRes() {
		return R.drawable.file_default_land;
	}
}
