/*
 * Adapts GalleryItem records to rows that each show one image. getView inflates an
 * item_channel_gallery row or reuses one and tags its ImageView with the row position. It then has
 * Picasso load a thumbnail URL built from the item's url and the item_image_gallery dimension.
 * Callers fill galleryItems directly.
 */
package com.misator.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.misator.android.image.ThumbnailLoader;
import com.misator.android.item.GalleryItem;
import com.misator.voicetalk.android.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	/**
	 * Starts empty; allGalleryItems is not assigned in this class.
	 */
	public List<GalleryItem> galleryItems;
	public List<GalleryItem> allGalleryItems;

	public GalleryAdapter(Context c) {
		this.context = c;
		this.galleryItems = new ArrayList<>();
		this.inflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {

		return galleryItems.size();
	}

	@Override
	public Object getItem(int position) {

		return getGalleryItem(position);
	}

	private GalleryItem getGalleryItem(int position) {
		return galleryItems.get(position);
	}

	@Override
	public long getItemId(int position) {

		// All items report id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_channel_gallery,
					parent, false);
			holder = new ViewHolder(this, convertView);
			assert convertView != null;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// add position to tag
		holder.imgQueue.setTag(Integer.valueOf(position));
		// load the image.
		String url = getGalleryItem(position).url;

		// ThumbnailLoader gets the raw url and the dimension resource id. The file_default_land
		// drawable shows until the load completes.
		Picasso.with(context)
				.load(ThumbnailLoader.buildUrlForResource(url,
						R.dimen.item_image_gallery))
				.placeholder(R.drawable.file_default_land).into(holder.imgQueue, null);

		return convertView;
	}

    public static class ViewHolder {
        @Bind(R.id.image_on_channel) ImageView imgQueue;

        /**
         * Set once at construction; nothing in this file reads it.
         */
        final GalleryAdapter galleryAdapter;
        ViewHolder(GalleryAdapter adapter, View view) {
            this.galleryAdapter = adapter;
            ButterKnife.bind(this, view);
        }
    }
}
