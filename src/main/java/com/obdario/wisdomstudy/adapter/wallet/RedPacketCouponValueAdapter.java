/*
 * Lists coupons, showing each coupon's value and its validity range. item_registercoupon is
 * inflated into a ViewHolder, and onBindViewHolder calls the base binding first and then fills the
 * price and date text from the base adapter's mList. The holder also looks up the coupon frame
 * background, though binding does not change it.
 */
package com.obdario.wisdomstudy.adapter.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.wallet.RedPacketBean;

/**
 * <p>描述：卡券列表适配器</p>
 */

public class RedPacketCouponValueAdapter extends BaseRecyclerViewAdapter<RedPacketBean.DataBean.CouponListBean> {

    public RedPacketCouponValueAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null root, the layout's own root width and height are not turned into
        // LayoutParams, so the RecyclerView's layout manager gives the row default params when it
        // is added.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_registercoupon, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        ViewHolder holder = (ViewHolder) viewHolder;
        RedPacketBean.DataBean.CouponListBean dataBean = mList.get(position);
        // Shows the validity as "有效期：begin 至 end" from the raw begin_time and end_time strings.
        holder.date.setText("有效期：" + dataBean.getBegin_time() + " 至 " + dataBean.getEnd_time());
        // String.valueOf turns the coupon value into plain text before it is shown.
        holder.price.setText(String.valueOf(dataBean.getCoupon_value()));
    }

    /**
     * Caches the frame background, price and date views from item_registercoupon.
     */
    public class ViewHolder extends BaseViewHolder {
        TextView price, date, content;
        LinearLayout bg;//卡券外框背景

        public ViewHolder(View itemView) {
            super(itemView);
            bg = itemView.findViewById(R.id.item_choosedc_bg);
            price = itemView.findViewById(R.id.item_choosedc_price);
            date = itemView.findViewById(R.id.item_choosedc_date);
        }
    }
}
