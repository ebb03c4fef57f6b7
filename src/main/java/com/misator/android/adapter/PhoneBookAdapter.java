/*
 * Lists Member records on the same item_member layout as MemberAdapter, but with the status view
 * hidden and thumbnails shaped by ImageShapes.circleBorder. Item ids are parsed from each member's
 * id string, so a non-numeric id throws as soon as an id is requested. Callers fill members
 * directly and can read the member behind a row through the public getMember.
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

public class PhoneBookAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	public List<Member> members;
	public List<Member> allMembers;
	/**
	 * One circleBorder transformation shared by all thumbnails.
	 */
	private Transformation imageCache = ImageShapes.circleBorder();

	public PhoneBookAdapter(Context c) {
		this.context = c;
		this.members = new ArrayList<>();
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

	public final Member getMember(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {

		// For id "42" this returns 42L; a null or non-numeric id throws NumberFormatException.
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

		// The shared layout has a status view that MemberAdapter fills. Hiding it on every bind,
		// including for recycled rows, means no phone book row ever shows it.
		holder.textMemberStatus.setVisibility(View.GONE);
		Member member = getMember(position);

		holder.textMemberName.setText(member.name);
		holder.textMemberPosition.setText(member.position);

		// Picasso replaces any pending load on the same ImageView, so a reused row ends up showing
		// only the current member's picture.
		Picasso.with(context)
				.load(member.getThumbnailUrl())
				.transform(imageCache)
				.placeholder(R.drawable.placeholder_user)
				.into(holder.thumbnailMember, null);

		return convertView;
	}

    static class ViewHolder {
        @Bind(R.id.member_name) TextView textMemberName;
        @Bind(R.id.member_position) TextView textMemberPosition;
        @Bind(R.id.member_status) TextView textMemberStatus;
        @Bind(R.id.member_thumbnail) ImageView thumbnailMember;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        
        }
    }
}
