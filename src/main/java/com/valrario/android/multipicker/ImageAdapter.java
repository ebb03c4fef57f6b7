/*
 * Backs the picker's GridView with a list of PickedImage entries that other classes fill and
 * change directly through the package-visible items list and showCheckbox flag. Each cell is
 * inflated once and then recycled, with its two ImageViews kept in a ViewHolder set as the cell's
 * tag. Picasso loads and center-crops the thumbnail from the entry's path, and the checkbox view
 * mirrors the entry's selected flag when checkboxes are shown.
 */
package com.valrario.android.multipicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public final class ImageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * ImagesLoadedRunnable replaces the whole contents on the UI thread; OnItemToggleListener and
     * OnConfirmClickListener read entries and flip their flags in place.
     */
    ArrayList<PickedImage> items = new ArrayList();
    boolean showCheckbox;

    public ImageAdapter(Context localContext) {
        inflater = (LayoutInflater) localContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = localContext;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(LayoutRes.item_gallery, null);
            holder = new ViewHolder(this);
            holder.image = (ImageView) convertView.findViewById(IdRes.image_on_device);
            holder.checkbox = (ImageView) convertView.findViewById(IdRes.image_checkbox);

            // Visibility is set only when a cell is first inflated, so showCheckbox must be set
            // before the grid asks for views; MultiplePickerActivity sets it before setAdapter.
            if (showCheckbox) {
                holder.checkbox.setVisibility(View.VISIBLE);
            } else {
                holder.checkbox.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.image.setTag(Integer.valueOf(position));
        Picasso.with(context)
                .load(items.get(position).path)
                .resizeDimen(DimenRes.item_image_gallery, DimenRes.item_image_gallery)
                .centerCrop()
                .into(holder.image, null);

        if (showCheckbox) {
            holder.checkbox.setSelected(items.get(position).selected);
        }

        return convertView;
    }
}
