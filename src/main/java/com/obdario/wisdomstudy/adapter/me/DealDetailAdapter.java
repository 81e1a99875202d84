/*
 * Lists experience entries, with each row showing an entry's description, its created_at time
 * passed through DateUtil, and its value after a fixed experience-point prefix. setmList stores
 * the caller's list object itself and does not refresh the view, so the caller must notify the
 * adapter after replacing the list. getList returns that same object.
 */
package com.obdario.wisdomstudy.adapter.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.Me.EXPDetailBean;
import com.obdario.wisdomstudy.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class DealDetailAdapter extends RecyclerView.Adapter<DealDetailAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before setmList is called.
     */
    List<EXPDetailBean.DataBean> mList = new ArrayList<>();
    Context mContext;

    public DealDetailAdapter(Context context) {
        mContext = context;
    }

    public void setmList(List<EXPDetailBean.DataBean> list) {
        mList = list;
    }

    public List<EXPDetailBean.DataBean> getList() {
        return mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the item layout's parameters and
        // lets the RecyclerView attach it.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_exp_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EXPDetailBean.DataBean bean = mList.get(position);
        holder.content.setText(bean.getDescription());
        holder.time.setText(DateUtil.DateTZ2Normal(bean.getCreated_at()));
        // For a value of 15 the row reads 经验值+15.
        holder.value.setText("经验值+" + bean.getValue());
    }


    @Override
    public int getItemCount() {
        // Row count follows whichever list was stored last.
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView content;
        TextView time;
        TextView value;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.content_item_exp);
            time = (TextView) itemView.findViewById(R.id.time_item_exp);
            value = (TextView) itemView.findViewById(R.id.value_item_exp);
        }
    }
}
