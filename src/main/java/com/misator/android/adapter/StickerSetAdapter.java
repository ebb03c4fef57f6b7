/*
 * Adapts the public stickerSets list into rows showing each set's name, publisher and thumbnail.
 * Callers fill stickerSets directly. getView inflates a row once, keeps its bound views in a
 * ViewHolder stored as the view's tag, reuses them on recycled views, and loads the thumbnail
 * through Picasso.
 */
package com.misator.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.misator.android.item.StickerSet;
import com.misator.voicetalk.android.R;

import java.util.ArrayList;
import java.util.List;

public class StickerSetAdapter extends BaseAdapter {

	/**
	 * Read on every call, so changes made by callers show after notifyDataSetChanged.
	 */
	public List<StickerSet> stickerSets;
	protected Context context;
	private LayoutInflater inflater;

	public StickerSetAdapter(Context context) {
		this.context = context;
		stickerSets = new ArrayList<StickerSet >();
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return stickerSets.size();
	}

	@Override
	public Object getItem(int position) {
		return getStickerSet(position);
	}
	
	private StickerSet getStickerSet(int position) {
		return stickerSets.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id string is reversed and cut to 15 characters, then read as hex; 15 hex digits fit
		// within a long. For a 20-character id this is its last 15 characters in reverse order.
		StringBuilder id = new StringBuilder(
				getStickerSet(position).id);
		id.reverse().setLength(15);
		return Long.parseLong(id.toString(), 16);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		StickerSet item = getStickerSet(position);
		ViewHolder holder;
		if (view != null) {
			// A recycled view already carries its holder from its first inflation.
			holder = (ViewHolder) view.getTag();
		} else {
			// attachToRoot is false because the list view adds the row itself.
			view = inflater.inflate(R.layout.item_stickerset, parent, false);
			holder = new ViewHolder(view);
			assert view != null;
			view.setTag(holder);
		}

			holder.name.setText(item.name);
			holder.publisher.setText(item.publisher);
			// Loads on every bind, so a recycled view's image is replaced by this position's
			// thumbnail.
			Picasso.with(context).load(item.getThumbnailUrl()).into(holder.thumbnail, null);
		return view;
	}

	/**
	 * Fields are filled by ButterKnife from the ids in the row layout.
	 */
	static class ViewHolder {
		@Bind(R.id.stickerset_name) protected TextView name;
		@Bind(R.id.stickerset_publisher) protected TextView publisher;
		@Bind(R.id.stickerset_thumbnail) protected ImageView thumbnail;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
