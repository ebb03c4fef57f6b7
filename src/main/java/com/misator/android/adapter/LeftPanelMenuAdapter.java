/*
 * Shows LeftMenu entries as rows with a title and an icon. menus can change through clearMenus and
 * addMenu, and each of them calls notifyDataSetChanged right away. getView inflates an
 * item_left_panel_menu row or reuses one, sets the title, and has Picasso load the entry's
 * thumbnail with the placeholder_user drawable.
 */
package com.misator.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.misator.android.item.LeftMenu;
import com.misator.voicetalk.android.R;

import java.util.ArrayList;
import java.util.List;

public class LeftPanelMenuAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	public List<LeftMenu> menus;
	

	public LeftPanelMenuAdapter(Context c) {
		
		this.context = c;
		this.menus = new ArrayList<>();
		this.inflater = LayoutInflater.from(c);
		
	}

	/**
	 * Empties the list and notifies the view. Rebuilding with n entries afterwards sends n more
	 * notifications, one for each addMenu call.
	 */
	public final void clearMenus() {
		menus.clear();
		notifyDataSetChanged();
	}

	public final void addMenu(LeftMenu menu) {
		menus.add(menu);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return menus.size();
	}

	@Override
	public Object getItem(int position) {

		return getMenu(position);
	}
	
	private LeftMenu getMenu(int position) {
		return menus.get(position);
	}
	
	@Override
	public long getItemId(int position) {

		// Ids are all 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.item_left_panel_menu, parent, false);
			holder = new ViewHolder(convertView);
			assert convertView != null;
			convertView.setTag(holder);
		}
		
		LeftMenu menu = getMenu(position);
		holder.textTitle.setText(menu.title);
		// No transformation is applied here, unlike the member and file adapters, so the icon
		// keeps the shape it was loaded with.
		Picasso.with(context)
				.load(menu.getThumbnailUrl())
				.placeholder(R.drawable.placeholder_user)
				.into(holder.iconMenu, null);
		
		
		return convertView;
	}

    static class ViewHolder {
	
        @Bind(R.id.title_panel_left_extended_menu) TextView textTitle;
        @Bind(R.id.icon_panel_left_extended_menu) ImageView iconMenu;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
