/*
 * Lists the organs covered by a repair record, showing each organ's name and how many times it was
 * repaired. onCreateViewHolder inflates the row layout, and ViewHolder looks up the row's text
 * views. onBindViewHolder fills the name and the count from the entry at the given position.
 */
package com.obdario.wisdomstudy.adapter.health;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.health.HealthRepairDetailBean;

public class RepairPartAdapter extends BaseRecyclerViewAdapter<HealthRepairDetailBean.DataBean.OrganBean> {

    public RepairPartAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_repair_part, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);

        ViewHolder holder = (ViewHolder) viewHolder;

        HealthRepairDetailBean.DataBean.OrganBean bean = mList.get(position);
        holder.name.setText(bean.getOrgan_name());

        // The count is wrapped in a fixed prefix and suffix, so a times value of 3 produces 修复3次.
        // mList.get(position) returns the same bean that was read above.
        holder.times.setText("修复" + mList.get(position).getTimes() + "次");

    }

    class ViewHolder extends BaseViewHolder {

        TextView name;
        TextView times;
        TextView content;


        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name_repair_part);
            content = (TextView) itemView.findViewById(R.id.content_repair_part);
            times = (TextView) itemView.findViewById(R.id.times_repair_part);

        }
    }

}
