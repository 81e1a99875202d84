/*
 * Shows up to five entries, each with a book title and a formatted time, separated by divider
 * lines. getItemCount caps the count at five, and onBindViewHolder uses the same cap to find the
 * last visible row and hide its divider. Each row's time string is converted to a long by DateUtil
 * and then formatted by TimeUtils.
 */
package com.obdario.wisdomstudy.adapter.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.activity.TreasureHomeBean;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.TimeUtils;

public class TreasureHuntAdapter extends BaseRecyclerViewAdapter<TreasureHomeBean.DataBean.OccrListBean> {

    public TreasureHuntAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_treasure_hunt, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder)holder;
        TreasureHomeBean.DataBean.OccrListBean occrListBean = mList.get(position);
        viewHolder.name.setText(occrListBean.getBook_title());
        // The raw time string is turned into a long and then formatted for display; the true flag
        // is passed through to TimeUtils unchanged.
        Long s = DateUtil.DateTZForLong(occrListBean.getOccr_at());
        viewHolder.time.setText(TimeUtils.checkDateForActivity(s, true));
        // no divider under the last shown item
        if (position<Math.min(mList.size(), 5)-1) {
            viewHolder.line.setVisibility(View.VISIBLE);
        } else {
            viewHolder.line.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Beyond five entries the count stays fixed at 5, so later entries in mList are never
        // bound.
        return mList.size() <= 5 ? super.getItemCount() : 5;
    }

    public class ViewHolder extends BaseViewHolder {
        TextView name;
        TextView time;
        View line;

        /**
         * Looks up the title, time and divider views once per holder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_treasure_hunt_name);
            time = (TextView) itemView.findViewById(R.id.item_treasure_hunt_time);
            line = itemView.findViewById(R.id.item_treasure_hunt_line);
        }
    }
}
