/*
 * Represents a shared location. parseData fills locationData with a title and coordinates from the
 * JSON data. Each bubble side inflates a text view showing the title, and tapping it opens
 * LocationViewerPage with lat and lng. asText gives the copyable text form.
 */
package com.misator.android.message;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.misator.android.page.LocationViewerPage;
import com.misator.voicetalk.android.R;

import java.util.Locale;

public class LocationMessage extends BaseMessage {
	protected LocationData locationData;

	public static class LocationData {
		public String title;
		public double lat;
		public double lng;
	}

	public LocationMessage(FragmentActivity page) {
		super(page);
	}

	@Override
	protected String asText() {
		// Example: lat 35.5, lng 139.7 and title "Station" give "35.500000,139.700000 (Station)";
		// %f uses six decimals, and the default locale may change the decimal separator.
		return String.format(Locale.getDefault(), "%f,%f (%s)", locationData.lat, locationData.lng,
				locationData.title);
	}

	@Override
	protected String getMessageType() {
		return Message.TYPE_LOCATION;
	}

	@Override
	protected View getLeftMessageView() {
		View leftMessageView = super.getLeftMessageView();
		setupBaseView(R.layout.inc_message_location_left);
		return leftMessageView;
	}

	@Override
	protected View getRightMessageView() {
		View rightMessageView = super.getRightMessageView();
		setupBaseView(R.layout.inc_message_location_right);
		return rightMessageView;
	}

	@Override
	protected boolean isCopyable() {
		// Copyable because asText returns real text here, unlike the file and sticker messages.
		return true;
	}

	@Override
	protected void parseData() {
		super.parseData();
		locationData = mGson.fromJson(rawData, LocationData.class);
	}

	/**
	 * The layout's root must be a TextView, since the inflated view is cast to one; locationData
	 * must already be parsed.
	 */
	protected void setupBaseView(int layoutResId) {
		stubView.setLayoutResource(layoutResId);
		TextView locationTextView = (TextView) stubView.inflate();
		locationTextView.setText(locationData.title);
		locationTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(page, LocationViewerPage.class);
				intent.putExtra("lat", locationData.lat);
				intent.putExtra("lng", locationData.lng);
				page.startActivity(intent);
			}
		});
		setupLongPress(locationTextView);
	}
}
