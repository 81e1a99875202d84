/*
 * Binds special-topic entries from the home data into RecyclerView rows. Each row shows a title, a
 * creation time and a cover image. Rows are built in onCreateViewHolder and filled from mList in
 * onBindViewHolder. Tapping the cover opens SpecialBookRackDetailActivity_ for that topic.
 */
package com.obdario.wisdomstudy.adapter.homepager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.SpecialBookRackDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.Home.HomeBean;

public class HomepagerSpecialAdapter extends BaseRecyclerViewAdapter<HomeBean.DataBean.SpecialTopicBean> {
	/**
	 * Created once from the constructor's context and reused for every row inflation.
	 */
	private LayoutInflater mInflater;

	public HomepagerSpecialAdapter(Context context) {
		super(context);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the row to parent itself.
		View view = mInflater.inflate(R.layout.item_fragment_homepager_special_recyclerview, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
		ViewHolder holder = (ViewHolder) viewHolder;
		// Read once and made final so the click listener reads the same bean that was bound, even
		// after the row is recycled.
		final HomeBean.DataBean.SpecialTopicBean bean = mList.get(position);

		holder.title.setText(bean.getTitle());
		// created_at is shown exactly as received, with no date formatting.
		holder.time.setText(bean.getCreated_at());
		if (TextUtils.isEmpty(bean.getImg())) {
			holder.sd.setImageURI(Uri.parse("res:///" + R.mipmap.follow_default_avatar));
		} else {
			holder.sd.setImageURI(Uri.parse(bean.getImg()));
		}
		holder.sd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes type "2", the topic id as owner_id and the title along to the detail
				// screen.
				SpecialBookRackDetailActivity_.intent(mContext).extra("type", "2").extra("owner_id",bean.getId()).extra("title",bean.getTitle()).start();
			}
		});
	}

	/**
	 * Caches the title, time and cover views looked up from the inflated row.
	 */
	public class ViewHolder extends BaseViewHolder {
		TextView title, time;
		SimpleDraweeView sd;

		public ViewHolder(View view) {
			super(view);
			this.title = (TextView) view.findViewById(R.id.item_fragment_homepager_special_recyclerview_title);
			this.time = (TextView) view.findViewById(R.id.item_fragment_homepager_special_recyclerview_time);
			this.sd = (SimpleDraweeView) view.findViewById(R.id.item_fragment_homepager_special_recyclerview_sd);
		}
	}
}
