/*
 * Lists income records, one row per TeacherProfitBean.DataBean, showing the pay tag, the time it
 * occurred and the income amount. Rows inflate item_pay_encourage against the parent without being
 * attached, and the inner ViewHolder finds its three TextViews once.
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
import com.obdario.wisdomstudy.bean.wallet.TeacherProfitBean;

/**
 * 支付-鼓励金
 */
public class TeacherProfitAdapter extends BaseRecyclerViewAdapter<TeacherProfitBean.DataBean> {
    /**
     * Set from the constructor and used to inflate rows.
     */
    Context mContext;
    public TeacherProfitAdapter(final Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_pay_encourage,parent,false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binds without the superclass bind, so the position must be below the list size.
        ViewHolder viewHolder = (ViewHolder) holder;
        TeacherProfitBean.DataBean bean = mList.get(position);
        viewHolder.name.setText(bean.getPayTag());
        viewHolder.time.setText(bean.getOccr_at());
        // The amount shows as a gain with its unit, so for example 12.5 becomes "+12.5元".
        viewHolder.num.setText("+"+bean.getIncome_money()+"元");
    }

    public class ViewHolder extends BaseViewHolder{
        TextView time;
        TextView name;
        TextView num;
        public ViewHolder(View view) {
            super(view);
            time = (TextView) view.findViewById(R.id.time_item_pe);
            name = (TextView) view.findViewById(R.id.content_item_pe);
            num = (TextView) view.findViewById(R.id.value_item_pe);
        }
    }
}
