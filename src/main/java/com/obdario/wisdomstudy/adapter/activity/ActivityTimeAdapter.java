/*
 * Shows a single-choice list of activity time slots, each with its time and price, and highlights
 * the selected slot. checkStatus maps each position to a selected flag, and oldPosition holds the
 * selected position. setData resets the selection to the first slot. A tap on another slot moves
 * the selection, reports that slot's id to the listener and redraws every row. Each bound position
 * needs an entry in checkStatus, which setData supplies, because a missing entry would be unboxed
 * from null.
 */
package com.obdario.wisdomstudy.adapter.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.activity.ActivityTimeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityTimeAdapter extends RecyclerView.Adapter<ActivityTimeAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before setData is called.
     */
    List<ActivityTimeBean.DataBean.TimeBean> list = new ArrayList<>();
    Context mContext;
    /**
     * Position to selected flag. Exactly one entry is true after setData on a non-empty list.
     */
    Map<Integer, Boolean> checkStatus = new HashMap<>();
    /**
     * Position of the selected slot, kept in step with the single true flag in checkStatus.
     */
    int oldPosition = 0;
    OnActivityTimeSelectClickListener listener;
    public ActivityTimeAdapter(Context context,OnActivityTimeSelectClickListener listener) {
        mContext = context;
        this.listener =listener;
    }

    /**
     * Keeps the passed list rather than copying it. Three slots, for example, give flags {0:true,
     * 1:false, 2:false} and oldPosition 0. An empty list adds no flags, and nothing is selected.
     */
    public void setData(List<ActivityTimeBean.DataBean.TimeBean> list){
        this.list = list;
        oldPosition = 0;
        notifyDataSetChanged();
        for (int i=0;i<list.size();i++){
            if (i==0){
                checkStatus.put(i,true);
            }else {
                checkStatus.put(i,false);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_activity_time, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ActivityTimeBean.DataBean.TimeBean bean = list.get(position);
        holder.time.setText(bean.getTime());
        // A price of 0 is shown as "免费". Any other value is shown as its raw number, with no unit
        // conversion.
        if (bean.getPrice() == 0){
            holder.price.setText("免费");
        } else {
            holder.price.setText(bean.getPrice() + "");
        }
        if (checkStatus != null){
        // A selected row gets the blue filled background and white text. Every other row gets the
        // gray outline and gray text.
        if (checkStatus.get(position)){
            holder.l.setBackground(mContext.getResources().getDrawable(R.drawable.bg_conners_bluesolid));
            holder.price.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.time.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.l.setBackground(mContext.getResources().getDrawable(R.drawable.bg_no_gray_line_conner));
            holder.price.setTextColor(mContext.getResources().getColor(R.color.text_color_gray));
            holder.time.setTextColor(mContext.getResources().getColor(R.color.text_color_gray));

        }}
        holder.l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row that is already selected does nothing. With oldPosition 0, a
                // tap on position 2 clears flag 0, sets flag 2 and makes oldPosition 2. It then
                // passes the slot's id to the listener and redraws every row so that both rows
                // restyle.
                if (position != oldPosition){
                    checkStatus.put(oldPosition,false);
                    checkStatus.put(position,true);
                    oldPosition = position;
                    if (listener != null){
                        listener.onTimeClick(bean.getId());
                    }
                    notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView time, price;
        LinearLayout l;

        public ViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time_activity_time);
            price = (TextView) itemView.findViewById(R.id.price_activity_time);
            l = (LinearLayout) itemView.findViewById(R.id.activity_time_l);
        }
    }

    /**
     * Tells the host which time slot id the user picked. It is not called for the first slot
     * selected by setData.
     */
    public interface OnActivityTimeSelectClickListener{

        void onTimeClick(int id);
    }
}
