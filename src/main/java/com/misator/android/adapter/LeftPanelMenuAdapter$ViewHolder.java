package com.misator.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misator.voicetalk.android.R;

/**
 * Caches the title and icon views of a left panel menu row.
 */
class LeftPanelMenuAdapter$ViewHolder {
	
    @Bind(R.id.title_panel_left_extended_menu) TextView textTitle;
    @Bind(R.id.icon_panel_left_extended_menu) ImageView iconMenu;

    public LeftPanelMenuAdapter$ViewHolder(View view) {
        // Binding fails if either panel id is missing from the inflated row.
        ButterKnife.bind(this, view);
    }
}
