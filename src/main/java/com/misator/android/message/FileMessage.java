/*
 * Represents a chat message that carries a file. parseData fills fileData from the message's JSON
 * data, and the views, icon lookup and upload all read it, so it must run before any of them. The
 * left or right bubble shows the file name and an icon thumbnail. createMessageSend attaches the
 * file to the outgoing MessageSend with a listener that broadcasts progress under an action named
 * after the message id. setupBroadcastReceiver listens for that action and onUploadProgress moves
 * the progress bar. Only the right-hand view looks up that bar.
 */
package com.misator.android.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.misator.android.ServerUrls;
import com.misator.android.image.ThumbnailOptions;
import com.misator.android.network.ProgressListener;
import com.misator.android.network.ProgressTypedFile;
import com.misator.voicetalk.android.R;

import java.io.File;
import java.net.URLConnection;

public class FileMessage extends BaseMessage {
	protected static final String LOG_TAG = "FileMessage";
	/**
	 * Null until parseData runs; name, path and id are read unchecked by the view and send
	 * methods.
	 */
	public FileData fileData;
	LinearLayout fileView;
	ImageView fileThumbnailView;
	TextView filenameView;
	ProgressBar uploadProgressBar;
	/**
	 * Created in setupBroadcastReceiver and unregistered in onViewHide, so those two calls come in
	 * pairs.
	 */
	protected BroadcastReceiver fileBroadcastReceiver;

	/**
	 * Gson maps the JSON data onto these fields by name; caption is used by ImageMessage and
	 * duration is set by the factory for audio messages.
	 */
	public static class FileData {
		public String name;
		public long size;
		public String path;
		public String caption;
		public float duration;
		public String id;
	}

	/**
	 * The extension is the text after the last dot, e.g. "report.pdf" gives "pdf" and the asset
	 * "file_icon/pdf.png"; a name without a dot, such as "README", uses the whole name.
	 */
	public String getIconUri() {
		String[] splitName = fileData.name.split("\\.");
		String extension = splitName[splitName.length - 1];
		String assetName = "file_icon/" + extension + ".png";
		String uri = "drawable://2130837626";
		try {
			// Opening and closing the asset only tests that it exists; if it is missing the
			// exception is swallowed and the default URI above is returned.
			app.getAssets().open(assetName).close();
			uri = "file:///android_asset/" + assetName;
		} catch (Exception e) {}
		return uri;
	}

	public FileMessage() {
		super();
	}

	public FileMessage(FragmentActivity page) {
		super(page);
	}

	@Override
	protected String asText() {
		return null;
	}

	@Override
	protected MessageSend createMessageSend() {
		final MessageSend ms = super.createMessageSend();
		// The MIME type is guessed from the path's extension and is null when the extension is
		// unknown, which the default below covers.
		String mimeType = URLConnection.guessContentTypeFromName(fileData.path);
		if (mimeType == null) {
			mimeType = "application/octet-stream";
		}
		ms.file = new ProgressTypedFile(mimeType, new File(fileData.path), new ProgressListener() {
			@Override
			public void transferred(long position, long length) {
				// The action carries the message id, so only the receiver this message registered
				// in setupBroadcastReceiver gets its progress.
				Intent intent = new Intent("UPLOAD_PROGRESS" + id);
				intent.putExtra("position", position);
				intent.putExtra("length", length);
				broadcastManager.sendBroadcast(intent);
			}
		});
		return ms;
	}

	@Override
	protected String getMessageType() {
		return Message.TYPE_FILE;
	}

	protected int getLeftLayout() {
		return R.layout.inc_message_file_left;
	}

	@Override
	protected View getLeftMessageView() {
		// The base view is built first, then the file layout is inflated into its stub.
		v = super.getLeftMessageView();
		setupBaseView(getLeftLayout());
		return v;
	}

	protected int getRightLayout() {
		return R.layout.inc_message_file_right;
	}

	@Override
	protected View getRightMessageView() {
		v = super.getRightMessageView();
		setupBaseView(getRightLayout());
		// The bar is only looked up here, so on left-hand views uploadProgressBar stays null.
		uploadProgressBar = (ProgressBar) fileView.findViewById(R.id.message_uploadprogress);
		// New and sending messages show the bar at once; for any other status the layout's own
		// visibility is kept.
		if (status == Message.STATUS_NEW || status == Message.STATUS_SENDING) {
			uploadProgressBar.setVisibility(View.VISIBLE);
		}
		return v;
	}

	@Override
	public void sendMessage() {
		super.sendMessage();
		if (uploadProgressBar != null) {
			// post queues the change on the view's UI thread, so it applies there whichever thread
			// calls sendMessage.
			uploadProgressBar.post(new Runnable() {
				@Override
				public void run() {
					uploadProgressBar.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	@Override
	protected boolean isCopyable() {
		return false;
	}

	protected void onFileClick() {
		page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ServerUrls.getStaticServerUri() + "/download/" + fileData.id)));
	}

	@Override
	protected void onSendSuccess() {
		super.onSendSuccess();

		// fetch only loads the icon into Picasso's cache, without showing it.
		Picasso.with(page).load(getIconUri()).fetch();

		// uploadProgressBar is only assigned once the right view is built.
		if (uploadProgressBar != null) {
			uploadProgressBar.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onSendFailed() {
		super.onSendFailed();
		if (uploadProgressBar != null) {
			uploadProgressBar.setVisibility(View.GONE);
		}
	}

	protected void onUploadProgress(Intent intent) {
		int percent;
		long position = intent.getLongExtra("position", 0);
		// The default length of 1 avoids dividing by zero when the extra is missing.
		long length = intent.getLongExtra("length", 1);
		float percentFloat = (float) position / length;
		// Example: position 512 of length 2048 gives 0.25, so 25. The cast truncates, so 99.9
		// percent gives 99 and the bar hides only on a full transfer.
		percent = (int) (percentFloat * 100);

		// A completed transfer hides the bar.
		if (percent == 100) {
			uploadProgressBar.setVisibility(View.GONE);
		} else {
			uploadProgressBar.setVisibility(View.VISIBLE);
			uploadProgressBar.setProgress(percent);
			uploadProgressBar.setMax(100);
		}
	}

	@Override
	public void onViewHide(Intent intent) {
		super.onViewHide(intent);
		broadcastManager.unregisterReceiver(fileBroadcastReceiver);
	}

	@Override
	protected void parseData() {
		super.parseData();
		// Replaces any earlier fileData with a fresh object parsed from rawData.
		fileData = mGson.fromJson(rawData, FileData.class);
	}

	protected void setOpenFile() {
		fileView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no id the click does nothing; only a file with an id can be opened from the
				// server's download path.
				if (fileData.id != null) {
					onFileClick();
				}
			}
		});
		setupLongPress(fileView);
	}

	/**
	 * Called once per built view. It inflates the layout into the stub, hides the name view if the
	 * name is empty, loads the icon and wires click and long press.
	 */
	protected void setupBaseView(int layoutResId) {
		stubView.setLayoutResource(layoutResId);
		fileView = (LinearLayout) stubView.inflate();
		filenameView = (TextView) fileView.findViewById(R.id.message_filename);
		if (fileData.name.isEmpty()) {
			filenameView.setVisibility(View.GONE);
		} else {
			filenameView.setText(fileData.name);
		}
		fileThumbnailView = (ImageView) fileView.findViewById(R.id.message_filethumbnail);
		displayThumbnail();
		setOpenFile();
	}

	@Override
	protected void setupBroadcastReceiver() {
		super.setupBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		// A sent message adds no action, and a filter with no action matches no progress
		// broadcast.
		if (status != Message.STATUS_SENT) {
			filter.addAction("UPLOAD_PROGRESS" + id);
		}
		fileBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				onUploadProgress(intent);
			}
		};
		broadcastManager.registerReceiver(fileBroadcastReceiver, filter);
	}

	protected void displayThumbnail() {
		// The placeholder shows while the icon loads; the null argument means no load callback.
		Picasso.with(page).load(getIconUri()).placeholder(getDefaultImageRes()).transform(ThumbnailOptions.get()).into(fileThumbnailView, null);
	}

	/**
	 * Subclasses override this to choose their own placeholder.
	 */
	protected int getDefaultImageRes() {
		return R.drawable.file_default;
	}
}
