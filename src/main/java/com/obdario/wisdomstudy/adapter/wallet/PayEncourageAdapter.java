/*
 * Lists incentive payment records, showing each record's payment tag, occurrence time and income
 * as "+amount元". It inflates item_pay_encourage into a ViewHolder, and onBindViewHolder fills the
 * views from the base adapter's mList by position.
 */
package com.obdario.wisdomstudy.adapter.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.wallet.PayEncourageBean;

/**
 * <p>描述：激励记录列表适配器</p>
 */

public class PayEncourageAdapter extends BaseRecyclerViewAdapter<PayEncourageBean.DataBean> {
    /**
     * This field hides any mContext inherited from the base adapter; it is set in the constructor
     * and used for inflation here.
     */
    Context mContext;

    public PayEncourageAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_pay_encourage, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        PayEncourageBean.DataBean bean = mList.get(position);
        viewHolder.name.setText(bean.getPayTag());
        // occr_at is shown as received, with no date formatting.
        viewHolder.time.setText(bean.getOccr_at());
        // The amount always gets a "+" sign, because every record in this list is treated as
        // income.
        viewHolder.num.setText("+" + bean.getIncome_money() + "元");
    }

    /**
     * Caches the time, tag and amount views of the item_pay_encourage row.
     */
    public class ViewHolder extends BaseViewHolder {
        TextView time, name, num;

        public ViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.time_item_pe);
            name = view.findViewById(R.id.content_item_pe);
            num = view.findViewById(R.id.value_item_pe);
        }
    }
}
