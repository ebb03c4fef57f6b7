package com.misator.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misator.voicetalk.android.R;

/**
 * Holds the four views of item_member. The status view stays visible in this adapter.
 */
class MemberAdapter$ViewHolder {
    @Bind(R.id.member_name) protected TextView name;
    @Bind(R.id.member_position) protected TextView position;
    @Bind(R.id.member_thumbnail) protected ImageView thumbnail;
    @Bind(R.id.member_status) protected TextView memberStatus;

    public MemberAdapter$ViewHolder(View view) {
        // Binding fails if any of the four member ids is missing from the row.
        ButterKnife.bind(this, view);
    }
}
