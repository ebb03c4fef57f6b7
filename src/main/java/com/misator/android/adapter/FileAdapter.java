/*
 * Adapts a list of FileData records to list rows. getCount and getItem read the public files list.
 * getView inflates an item_file row or reuses a recycled one, fills in the title, uploader name
 * and time text, and has Picasso load the file icon through the ImageShapes.roundedCorners
 * transformation. The class has no add or clear method, so whoever edits files must call
 * notifyDataSetChanged.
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
import com.squareup.picasso.Transformation;
import com.misator.android.image.ImageShapes;
import com.misator.android.item.FileData;
import com.misator.voicetalk.android.R;

import java.util.ArrayList;
import java.util.List;

public class FileAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	/**
	 * Starts empty from the constructor; allFiles is never assigned in this class and stays null
	 * until a caller sets it.
	 */
	public List<FileData> files;
	public List<FileData> allFiles;
	/**
	 * One ImageShapes.roundedCorners transformation, shared by every row's icon.
	 */
	private Transformation imageCache = ImageShapes.roundedCorners();

	public FileAdapter(Context c) {
		this.context = c;
		this.files = new ArrayList<>();
		this.inflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {

		return files.size();
	}

	@Override
	public Object getItem(int position) {

		return getFile(position);
	}

	private FileData getFile(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A recycled row already carries its holder in its tag, so each inflated row looks up its
		// views only once.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.item_file, parent, false);
			holder = new ViewHolder(convertView);
			assert convertView != null;
			convertView.setTag(holder);
		}
		
		FileData file = getFile(position);
		holder.fileTitleName.setText(file.title);
		holder.uploadName.setText(file.memberName);
		holder.uploadedDateTime.setText(file.getTimeText());
		// No callback is passed. Picasso replaces any pending load for the same ImageView, so a
		// recycled row does not end up with the previous row's icon.
		Picasso.with(context)
				.load(file.getIconUrl())
				.transform(imageCache)
				.placeholder(R.drawable.placeholder_file)
				.into(holder.upLoaderThumb, null);
		
		return convertView;
	}

    /**
     * Holds a row's views, bound by ButterKnife from the ids on its fields when the row is first
     * inflated.
     */
    static class ViewHolder {
        @Bind(R.id.title_name) TextView fileTitleName;
        @Bind(R.id.uploader_name) TextView uploadName;
        @Bind(R.id.uploaded_datetime) TextView uploadedDateTime;
        @Bind(R.id.file_thumbnail) ImageView upLoaderThumb;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
