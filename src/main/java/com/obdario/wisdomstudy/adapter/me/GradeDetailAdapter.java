/*
 * Fills RecyclerView rows with task records, each showing an optional icon, a description with
 * progress, and a value. onCreateViewHolder inflates the row and viewHolder caches its views;
 * onBindViewHolder reads the record at the position from the base adapter's list.
 */
package com.obdario.wisdomstudy.adapter.me;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.Me.UserTaskBean;

public class GradeDetailAdapter extends BaseRecyclerViewAdapter<UserTaskBean.DataBean> {

	private LayoutInflater minflater;
	public GradeDetailAdapter(Context context) {
		super(context);
		minflater = LayoutInflater.from(mContext);
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = minflater.inflate(R.layout.item_my_gradedetail, null);
		viewHolder h = new viewHolder(view);
		return h;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder baseHolder, int position) {
		super.onBindViewHolder(baseHolder,position);
		UserTaskBean.DataBean bean=mList.get(position);
		viewHolder holder = (viewHolder) baseHolder;
		// The icon is set when an image URL is present; otherwise it is cleared.
		if(!TextUtils.isEmpty(bean.getImg())){
			holder.icon.setImageURI(Uri.parse(bean.getImg()));
		}else{
			// The cast selects the Uri overload of setImageURI, since a bare null would match both
			// the Uri and String versions.
			holder.icon.setImageURI((Uri) null);
		}
		// Progress is shown in full-width parentheses as finished/limit, so a description of Read
		// with 2 of 5 finished gives Read（2/5）.
		holder.title.setText(bean.getDescription()+"（"+bean.getFinished_count()+"/"+bean.getLimit()+"）");
		// Concatenating with an empty string makes setText receive a String whatever type the
		// value has.
		holder.xp.setText(bean.getValue()+"");

	}

	public class viewHolder extends BaseViewHolder{
		SimpleDraweeView icon;
		TextView title;
		TextView content;
		TextView xp;

		public viewHolder(View itemView) {
			super(itemView);
			icon= (SimpleDraweeView) itemView.findViewById(R.id.item_my_gradedetail_icon);
			title= (TextView) itemView.findViewById(R.id.item_my_gradedetail_title);
			xp= (TextView) itemView.findViewById(R.id.item_my_gradedetail_xp);
		}
	}
}
