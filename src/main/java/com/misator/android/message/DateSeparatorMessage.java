/*
 * A list row that shows the calendar day of the inherited time in a separator layout, with no
 * sending, parsing or broadcasts.
 */
package com.misator.android.message;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.misator.android.WtApp;
import com.misator.voicetalk.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateSeparatorMessage extends Message {
	/**
	 * The pattern gives the day without padding, an abbreviated month name in the default locale
	 * and a four-digit year.
	 */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());

	public DateSeparatorMessage(FragmentActivity activity) {
		super(activity);
	}

	@Override
	public View getView() {
		// The layout is inflated from the application context rather than from page.
		View v = LayoutInflater.from(WtApp.getInstance().getApplicationContext()).inflate(R.layout.inc_message_date_separator, null, false);

		TextView dateText = (TextView) v.findViewById(R.id.datetext);
		// set the date
		dateText.setText(DATE_FORMAT.format(new Date(time)));

		return v;
	}
}
