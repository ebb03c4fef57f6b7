/*
 * Caches one grid cell's thumbnail and checkbox views; ImageAdapter stores it as the cell's tag.
 */
package com.valrario.android.multipicker;

import android.widget.ImageView;

public final class ViewHolder {
    final ImageAdapter adapter;
    ImageView image;
    ImageView checkbox;

    public ViewHolder(ImageAdapter adapter) {
        this.adapter = adapter;
    }
}
