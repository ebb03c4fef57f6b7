/*
 * Shows MemberLocation records as item_member_location rows with the member's name and the
 * location's time text. getView reuses the holder kept in a recycled row's tag, or inflates a new
 * row and binds a holder to it; no images are loaded. getLocation is public, so callers can read
 * the record behind a row position.
 */
package com.misator.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misator.android.item.MemberLocation;
import com.misator.voicetalk.android.R;

import java.util.ArrayList;
import java.util.List;

public class MemberLocationAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	public List<MemberLocation> locations;
	/**
	 * Not assigned in this class; stays null unless a caller sets it.
	 */
	public List<MemberLocation> allLocations;

	public MemberLocationAdapter(Context c) {
		this.context = c;
		this.locations = new ArrayList<>();
		this.inflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {

		return locations.size();
	}

	@Override
	public Object getItem(int position) {

		return getLocation(position);
	}

	/**
	 * A position outside 0 to size-1 throws IndexOutOfBoundsException from the list.
	 */
	public final MemberLocation getLocation(int position) {
		return locations.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Ids are always 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.item_member_location,
					parent, false);
			holder = new ViewHolder(convertView);
			assert convertView != null;
			convertView.setTag(holder);
		}

		MemberLocation location = getLocation(position);

		holder.memberLocationName.setText(location.memberName);
		holder.memberLocationTime.setText(location.getTimeAsText());

		return convertView;
	}

    static class ViewHolder {
        @Bind(R.id.member_location_name) TextView memberLocationName;
        @Bind(R.id.member_location_datetime) TextView memberLocationTime;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }
}
