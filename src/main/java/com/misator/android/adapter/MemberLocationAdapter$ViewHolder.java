package com.misator.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misator.voicetalk.android.R;

/**
 * Caches the name and datetime views of a location row.
 */
class MemberLocationAdapter$ViewHolder {
    @Bind(R.id.member_location_name) TextView memberLocationName;
    @Bind(R.id.member_location_datetime) TextView memberLocationTime;

    public MemberLocationAdapter$ViewHolder(View view) {
        // Binding fails if either location id is missing from the row.
        ButterKnife.bind(this, view);

    }
}
