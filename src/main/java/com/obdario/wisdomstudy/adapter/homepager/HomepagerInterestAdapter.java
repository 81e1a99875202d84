/*
 * Binds bookshelf entries from the home data into rows of RecyclerView. Each row shows the owner's
 * avatar, username, groups as hashtags and follow count. onCreateViewHolder inflates a row and
 * caches its views in ViewHolder, and onBindViewHolder fills them from mList, the list held by
 * BaseRecyclerViewAdapter. Tapping the avatar opens BookRackForUserDetailActivity_ for that
 * entry's owner.
 */
package com.obdario.wisdomstudy.adapter.homepager;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookRackForUserDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.Home.HomeBean;

public class HomepagerInterestAdapter extends BaseRecyclerViewAdapter<HomeBean.DataBean.BookshelfBean> {
	/**
	 * Created once from the constructor's context and reused for every row inflation.
	 */
	private LayoutInflater mInflater;

	public HomepagerInterestAdapter(Context context) {
		super(context);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself; passing parent still
		// lets the row's layout params apply.
		View view = mInflater.inflate(R.layout.adapter_fragment_hp_interest, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
		ViewHolder holder = (ViewHolder) viewHolder;
		// A null or empty avatar falls back to the bundled default image instead of parsing an
		// unusable URI.
		if (mList.get(position).getAvatar() != null && !mList.get(position).getAvatar().equals("")) {
			Uri uri = Uri.parse(mList.get(position).getAvatar());
			holder.mImg.setImageURI(uri);
		}else{
			holder.mImg.setImageURI(Uri.parse("res:///" + R.mipmap.follow_default_avatar));
		}
		holder.name.setText(mList.get(position).getUsername());
		StringBuffer stringBuffer=new StringBuffer();
		// Each group gets a leading '#', so ["Poetry","History"] becomes "#Poetry#History", and an
		// empty list gives "".
		for (String string:mList.get(position).getGroups()){
			stringBuffer.append("#").append(string);
		}
		holder.type.setText(stringBuffer.toString());
		// Concatenating with "" turns the count into text, so it is shown as characters.
		holder.collectnum.setText(mList.get(position).getFollow_count() + "");
		holder.mImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the owner's bookrack with type "0" and the entry id as owner_id.
				BookRackForUserDetailActivity_.intent(mContext).extra("type", "0").
						extra("owner_id", mList.get(position).getId()).start();
			}
		});
	}

	/**
	 * Holds the row's views so binding does not repeat findViewById on every scroll.
	 */
	public class ViewHolder extends BaseViewHolder {
		SimpleDraweeView mImg;
		TextView name, type, collectnum;
		ImageView collect;
		LinearLayout collectll;


		public ViewHolder(View view) {
			super(view);

			mImg = (SimpleDraweeView) view.findViewById(R.id.adapter_fragment_elitebr_simpledraweeview);
			name = (TextView) view.findViewById(R.id.adapter_fragment_elitebr_name);
			type = (TextView) view.findViewById(R.id.adapter_fragment_elitebr_type);
			collect = (ImageView) view.findViewById(R.id.adapter_fragment_elitebr_collect);
			collectnum = (TextView) view.findViewById(R.id.adapter_fragment_elitebr_collectnum);
			collectll = (LinearLayout) view.findViewById(R.id.adapter_fragment_elitebr_collectll);
		}
	}
}
