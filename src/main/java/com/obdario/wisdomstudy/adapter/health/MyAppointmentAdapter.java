/*
 * Lists the user's appointments, showing each one's time, store name and a status line. The
 * adapter keeps its own context field next to the base class's and reads status colors from it
 * during binding. Status codes 1, 2 and 3 each map to a fixed label and color: waiting for
 * confirmation, signed up, and canceled.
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
import com.obdario.wisdomstudy.bean.health.MyAppointmentBean;

public class MyAppointmentAdapter extends BaseRecyclerViewAdapter<MyAppointmentBean.DataBean> {

    /**
     * This field hides the inherited mContext within this class. The constructor sets it to the
     * same context that is passed to the base constructor.
     */
    Context mContext;
    public MyAppointmentAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_apointment, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);

        ViewHolder holder = (ViewHolder) viewHolder;
        final MyAppointmentBean.DataBean bean = mList.get(position);
        holder.time.setText(bean.getAppointment_time());
        holder.address.setText(bean.getBook_store_name());

        // The three checks are separate, but a status matches at most one of them. A status
        // outside 1 to 3 leaves the status view's text and color as they were.
        if (bean.getStatus() == 1){
            holder.status.setText("等待确认中...");
            holder.status.setTextColor(mContext.getResources().getColor(R.color.text_color_price));
        }

        if (bean.getStatus() == 2){
            holder.status.setText("报名成功");
            holder.status.setTextColor(mContext.getResources().getColor(R.color.green));
        }

        if (bean.getStatus() == 3){
            holder.status.setText("报名取消");
            holder.status.setTextColor(mContext.getResources().getColor(R.color.text_color_gray));
        }

    }

    class ViewHolder extends BaseViewHolder {

        TextView time;
        TextView address;
        TextView status;

        public ViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time_my_apointment);
            address = (TextView) itemView.findViewById(R.id.address_my_apointment);
            status = (TextView) itemView.findViewById(R.id.status_my_apointment);
        }
    }


}
