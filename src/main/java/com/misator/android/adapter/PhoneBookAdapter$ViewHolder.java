package com.misator.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misator.voicetalk.android.R;

/**
 * Same view ids as the member row holder, under different field names. The status view is bound
 * only so it can be hidden.
 */
class PhoneBookAdapter$ViewHolder {
    @Bind(R.id.member_name) TextView textMemberName;
    @Bind(R.id.member_position) TextView textMemberPosition;
    @Bind(R.id.member_status) TextView textMemberStatus;
    @Bind(R.id.member_thumbnail) ImageView thumbnailMember;

    public PhoneBookAdapter$ViewHolder(View view) {
        // Binding fails if any of the four ids is missing from item_member.
        ButterKnife.bind(this, view);
        
    }
}
