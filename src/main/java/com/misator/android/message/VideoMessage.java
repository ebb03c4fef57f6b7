/*
 * Shows a video file message with a thumbnail in place of a filename, and opens the clip in an
 * external player when tapped. Videos with a server id take their thumbnail and stream from the
 * static server by that id; without an id the thumbnail is cut from the local file at
 * fileData.path.
 */
package com.misator.android.message;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.valravio.library.util.AppUtil;
import com.valravio.library.util.ImageUtil;
import com.misator.android.ServerUrls;
import com.misator.voicetalk.android.R;

public class VideoMessage extends FileMessage {
	protected static final String LOG_TAG = "VideoMessage";

	Bitmap videoThumbnail;

	public VideoMessage(FragmentActivity ctx) {
		super(ctx);
	}

	@Override
	protected String getMessageType() {
		return TYPE_VIDEO;
	}

	/**
	 * For id abc this gives the static server URI followed by /download/abc/thumbnail.
	 */
	public static String getIconUrl(String fileId) {
		return ServerUrls.getStaticServerUri() + "/download/" + fileId
				+ "/thumbnail";
	}

	@Override
	public String getIconUri() {
		if (fileData.id != null)
			return getIconUrl(fileData.id);
		// An empty string marks a video with no server id; setupBaseView checks for it to pick a
		// local thumbnail.
		return "";
	}

	@Override
	protected void onFileClick() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);

		Uri uri = Uri.parse(ServerUrls.getStaticServerUri() + "/download/"
				+ fileData.id + "/video.mp4");
		intent.setDataAndType(uri, "video/mp4");
		try {
			page.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(page, AppUtil.getString(R.string.please_install_video_player),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void setupBaseView(int resId) {
		super.setupBaseView(resId);

		filenameView.setVisibility(View.GONE);

		if (getIconUri().equals("")) {
			if (videoThumbnail != null) {
				fileThumbnailView.setImageBitmap(videoThumbnail);
			} else {
				fileThumbnailView.setImageBitmap(getThumbnail());
			}
		}
	}

	protected Bitmap getThumbnail() {
		String path = ImageUtil.getPathFromUri(fileData.path);
		Bitmap bm = ThumbnailUtils.createVideoThumbnail(path,
				MediaStore.Images.Thumbnails.MINI_KIND);

		return ImageUtil.addPlayOverlay(bm);
	}

}
