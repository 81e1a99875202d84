/*
 * Shows the title of each hot-issue entry as one row, inflating item_callcenter and holding the
 * title view in a ViewHolder.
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
import com.obdario.wisdomstudy.bean.Me.AppServiceHotIssuesListBean;

public class CallCenterAdapter extends BaseRecyclerViewAdapter<AppServiceHotIssuesListBean.DataBean> {
    public CallCenterAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_callcenter, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        // The base binding runs before the title is set, and this adapter attaches no click
        // handling of its own.
        super.onBindViewHolder(viewHolder, position);
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.title.setText(mList.get(position).getTitle());
    }

    /**
     * Finds the question TextView once for each inflated row, so later binds reuse it.
     */
    public class ViewHolder extends BaseViewHolder{
        TextView title;
        public ViewHolder(View itemView) {
            super(itemView);
            title= (TextView) itemView.findViewById(R.id.item_callcenter_question);
        }
    }
}
