/*
 * Lists the user's submitted feedback, where each row shows the feedback text, its submission time
 * inside a labelled bracket, and a status word chosen by is_done. Items come from mList inherited
 * from BaseRecyclerViewAdapter, and getItemCount is overridden to return its size.
 */
package com.obdario.wisdomstudy.adapter.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.Me.FeedBackListBean;
import com.obdario.wisdomstudy.utils.DateUtil;

public class FeedBackListAdapter extends BaseRecyclerViewAdapter<FeedBackListBean.DataBean> {
    public FeedBackListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row keeps its XML layout
        // parameters.
        View v= LayoutInflater.from(mContext).inflate(R.layout.item_feedbacklist,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final FeedBackListBean.DataBean bean = mList.get(position);
        ViewHolder mViewHolder = (ViewHolder) holder;
        mViewHolder.title.setText(bean.getContent());
        // The formatted time is wrapped in a fixed label, giving 问题提交时间（<date>) with the date
        // produced by DateUtil.
        mViewHolder.time.setText("问题提交时间（"+DateUtil.DateTZ2Normal(bean.getCreated_at())+")");
        // Only is_done equal to 1 shows the answered status. A value of 0 or any other value shows
        // the pending status.
        if (bean.getIs_done() == 1) {
            mViewHolder.stata.setText("已反馈");
        } else {
            mViewHolder.stata.setText("待处理");
        }

    }

    @Override
    public int getItemCount() {
        // Row count is the size of the inherited list.
        return mList.size();
    }

     class ViewHolder extends BaseViewHolder {

        TextView title;
        TextView time;
        TextView stata;

        public ViewHolder(View itemView) {
            super(itemView);
            title=(TextView)itemView.findViewById(R.id.item_feedbacklist_title);
            time=(TextView)itemView.findViewById(R.id.item_feedbacklist_time);
            stata=(TextView)itemView.findViewById(R.id.item_feedbacklist_stata);
        }
    }
}
