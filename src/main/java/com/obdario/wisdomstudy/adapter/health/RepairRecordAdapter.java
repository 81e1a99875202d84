package com.obdario.wisdomstudy.adapter.health;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.health.HealthRepairListBean;
import com.obdario.wisdomstudy.utils.DateUtil;

/**
 * Lists repair records with date, project name and an unread badge.
 */
public class RepairRecordAdapter extends BaseRecyclerViewAdapter<HealthRepairListBean.DataBean> {

    public RepairRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_record_repair, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);

        ViewHolder holder = (ViewHolder) viewHolder;
        HealthRepairListBean.DataBean bean = mList.get(position);
        // Uses the same created_at conversion as the health report list.
        holder.time.setText(DateUtil.DateTZ2Normal(bean.getCreated_at()));
        holder.name.setText(bean.getHealth_project());

        // Both branches set the badge's visibility so a recycled holder never keeps the previous
        // row's state.
        if (bean.getIs_read() == 1) {
            holder.newImg.setVisibility(View.VISIBLE);
        } else {
            holder.newImg.setVisibility(View.GONE);
        }

    }

    class ViewHolder extends BaseViewHolder {

        TextView time;
        TextView name;
        ImageView newImg;


        public ViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time_item_recordrepair);
            newImg = (ImageView) itemView.findViewById(R.id.new_item_recordrepair);
            name = (TextView) itemView.findViewById(R.id.name_item_recordrepair);

        }
    }

}
