/*
 * Shows sticker thumbnails stored under the app's files directory for a given list of sticker
 * names. Each name is split on underscores into a directory and a file name and turned into a file
 * URI. Picasso loads that URI into an ImageView, which is found once per inflated view and kept in
 * a ThumbnailViewHolder tag.
 */
package com.misator.android.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.misator.android.WtApp;
import com.misator.voicetalk.android.R;

import java.util.ArrayList;

public class StickerThumbnailAdapter extends BaseAdapter {
	protected FragmentActivity activity;
	/**
	 * The caller's list itself, so changes to it show after notifyDataSetChanged.
	 */
	private ArrayList<String> stickerNames;

	@Override
	public Object getItem(int position) {
		return getStickerName(position);
	}

	public StickerThumbnailAdapter(FragmentActivity activity, ArrayList<String> names) {
		this.activity = activity;
		stickerNames = names;
	}

	@Override
	public int getCount() {
		return stickerNames.size();
	}

	private String getStickerName(int position) {
		return stickerNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ImageView imageView;
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.sticker_thumbnail, parent, false);
			assert view != null;
			imageView = (ImageView) view.findViewById(R.id.sticker_thumbnail);
			view.setTag(new ThumbnailViewHolder(imageView));
		} else {
			ThumbnailViewHolder holder = (ThumbnailViewHolder) view.getTag();
			imageView = holder.thumbnail;
		}
		
		String[] stickerDirs = getStickerName(position).split("_");
		String baseUri = "file://";
		baseUri += WtApp.getInstance().getFilesDir();
		baseUri += "/sticker/";
		baseUri += stickerDirs[0];
		baseUri += "/thumbnail/";
		baseUri += stickerDirs[1];
		if (stickerDirs.length == 3) {
			baseUri += "_";
			baseUri += stickerDirs[2];
		}
		baseUri += ".png";
		
		Picasso.with(activity).load(baseUri).into(imageView, null);
		return view;
	}
}
