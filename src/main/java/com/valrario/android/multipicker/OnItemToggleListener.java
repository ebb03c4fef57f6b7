/*
 * Flips the tapped item's selected flag and updates that cell's checkbox at once through the
 * ViewHolder stored as the view's tag, without waiting for the adapter to rebind.
 */
package com.valrario.android.multipicker;

import android.view.View;
import android.widget.AdapterView;

final class OnItemToggleListener implements AdapterView.OnItemClickListener {
    final MultiplePickerActivity activity;

    OnItemToggleListener(MultiplePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageAdapter imageAdapter = activity.adapter;
        imageAdapter.items.get(position).selected = (!imageAdapter.items.get(position).selected);
        ((ViewHolder) view.getTag()).checkbox.setSelected(imageAdapter.items.get(position).selected);
    }
}
