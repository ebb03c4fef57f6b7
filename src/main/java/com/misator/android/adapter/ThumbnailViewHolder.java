/*
 * Holds a row's thumbnail ImageView as a view tag, so recycled rows skip findViewById.
 */
package com.misator.android.adapter;

import android.widget.ImageView;

final class ThumbnailViewHolder {
	public ImageView thumbnail;
	
	public ThumbnailViewHolder(ImageView v) {
		thumbnail = v;
	}
}
