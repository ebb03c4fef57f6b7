/*
 * Adapts Member records to item_member rows. Each row shows the name, the position, a thumbnail
 * loaded by Picasso through ImageShapes.roundedCorners, and an online or offline status text with
 * a matching drawable above it. Item ids come from parsing each member's id string as a long, so
 * every member in members needs a numeric id. Callers fill members directly; allMembers is not
 * assigned here.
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
import com.squareup.picasso.Transformation;
import com.misator.android.image.ImageShapes;
import com.misator.android.item.Member;
import com.misator.voicetalk.android.R;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	public List<Member> members;
	public List<Member> allMembers;
	/**
	 * One rounded-corner transformation shared by every thumbnail.
	 */
	private Transformation imageCache = ImageShapes.roundedCorners();

	public MemberAdapter(Context c) {
		this.context = c;
		this.members = new ArrayList<Member>();
		this.inflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {

		return members.size();
	}

	@Override
	public Object getItem(int position) {

		return getMember(position);
	}

	private Member getMember(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {

		// An id of "42" gives 42L; a null or non-numeric id makes Long.parseLong throw
		// NumberFormatException.
		return Long.parseLong(getMember(position).id);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.item_member, parent, false);
			holder = new ViewHolder(convertView);
			assert convertView != null;
			convertView.setTag(holder);
		}

		Member member = getMember(position);
		holder.name.setText(member.name);
		holder.position.setText(member.position);
		Picasso.with(context)
				.load(member.getThumbnailUrl())
				.transform(imageCache)
				.placeholder(R.drawable.placeholder_user)
				.into(holder.thumbnail, null);
		// Both branches set the text and the drawable, so a recycled row that showed an online
		// member is fully reset for an offline one. The drawable goes in the top slot, and the
		// zeros leave the other three sides empty.
		if (member.online) {
			holder.memberStatus.setText(R.string.member_status_online);
			holder.memberStatus.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.ic_online, 0, 0);

		} else {
			holder.memberStatus.setText(R.string.member_status_offline);
			holder.memberStatus.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.ic_offline, 0, 0);

		}
		return convertView;
	}

    static class ViewHolder {
        @Bind(R.id.member_name) protected TextView name;
        @Bind(R.id.member_position) protected TextView position;
        @Bind(R.id.member_thumbnail) protected ImageView thumbnail;
        @Bind(R.id.member_status) protected TextView memberStatus;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
