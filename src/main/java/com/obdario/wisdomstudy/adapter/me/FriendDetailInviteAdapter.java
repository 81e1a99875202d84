/*
 * Binds invite records into RecyclerView rows that show an avatar, a name or mobile, a formatted
 * time and a reward amount. onCreateViewHolder inflates one row layout, ViewHolder caches its
 * views, and onBindViewHolder fills them from the base adapter's list at the given position.
 */
package com.obdario.wisdomstudy.adapter.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.Me.FriendDetailInviteBean;
import com.obdario.wisdomstudy.utils.DateUtil;

public class FriendDetailInviteAdapter extends BaseRecyclerViewAdapter<FriendDetailInviteBean.DataBean> {

	private LayoutInflater minflater;

	public FriendDetailInviteAdapter(Context context) {
		super(context);
		minflater = LayoutInflater.from(mContext);

	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

		View view = minflater.inflate(R.layout.item_friend_invite, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
		super.onBindViewHolder(viewHolder, position);
		ViewHolder holder = (ViewHolder) viewHolder;
		holder.avatar.setImageURI(mList.get(position).getAvatar());

		// When the username equals the mobile, only the title shows it. Otherwise the name is
		// shown and the mobile is masked to characters 0–2 and 7–10, so 12345678901 becomes
		// 123****8901, and a mobile shorter than 11 characters makes substring throw. The empty
		// texts clear values left behind by a recycled row.
		if (mList.get(position).getUsername().equals(mList.get(position).getMobile())) {
			holder.title.setText(mList.get(position).getUsername());
			holder.name.setText("");
			holder.mobile.setText("");
		} else {
			holder.title.setText("");
			holder.name.setText(mList.get(position).getUsername());
			holder.mobile.setText(mList.get(position).getMobile().substring(0, 3) + "****" + mList.get(position).getMobile().substring(7, 11));
		}

		holder.time.setText(DateUtil.DateTZ2Normal(mList.get(position).getCreated_at()));

		// The amount is divided by 100. 250 leaves remainder 50, so the double branch prints
		// +2.5元; 300 leaves 0, so integer division prints +3元 with no decimal part.
		if (mList.get(position).getAmount() % 100 > 0) {
			holder.money.setText("+" + (((double) mList.get(position).getAmount()) / 100) + "元");
		} else {
			holder.money.setText("+" + mList.get(position).getAmount() / 100 + "元");
		}
	}

	class ViewHolder extends BaseViewHolder {

		SimpleDraweeView avatar;
		TextView name;
		TextView mobile;
		TextView time;
		TextView money;
		TextView title;

		public ViewHolder(View itemView) {
			super(itemView);

			avatar = (SimpleDraweeView) itemView.findViewById(R.id.item_friend_avatar);
			name = (TextView) itemView.findViewById(R.id.item_friend_name);
			mobile = (TextView) itemView.findViewById(R.id.item_friend_mobile);
			time = (TextView) itemView.findViewById(R.id.item_friend_time);
			money = (TextView) itemView.findViewById(R.id.item_friend_money);
			title = (TextView) itemView.findViewById(R.id.item_friend_title);


		}
	}
}
