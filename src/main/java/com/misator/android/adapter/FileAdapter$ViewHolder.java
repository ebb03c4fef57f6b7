package com.misator.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misator.voicetalk.android.R;

/**
 * Caches the four views of item_file so that getView does not look them up on each bind.
 */
class FileAdapter$ViewHolder {
    @Bind(R.id.title_name) TextView fileTitleName;
    @Bind(R.id.uploader_name) TextView uploadName;
    @Bind(R.id.uploaded_datetime) TextView uploadedDateTime;
    @Bind(R.id.file_thumbnail) ImageView upLoaderThumb;

    public FileAdapter$ViewHolder(View view) {
        // Binding fails if any of the four ids is missing from the inflated layout.
        ButterKnife.bind(this, view);
    }
}
