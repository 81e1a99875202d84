/*
 * Lists red-packet transfer-out records. Each row shows its title, the display amount and the
 * creation time exactly as the server bean provides them. item_rollout is inflated into a
 * ViewHolder, and onBindViewHolder fills it from the base adapter's mList by position.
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
import com.obdario.wisdomstudy.bean.wallet.RollOutInfoBean;

/**
 * <p>描述：红包转出记录适配器</p>
 */

public class RedPacketCouponAdapter extends BaseRecyclerViewAdapter<RollOutInfoBean.DataBean> {
    public RedPacketCouponAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rollout, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        RollOutInfoBean.DataBean bean = mList.get(position);
        viewHolder.title.setText(bean.getTitle());
        // amount_show is already a display string, so no sign, unit or rounding is added here.
        viewHolder.price.setText(bean.getAmount_show());
        // created_at is shown as received, unlike the lists that format it through DateUtil.
        viewHolder.time.setText(bean.getCreated_at());
    }

    /**
     * Caches the title, time and amount views from item_rollout.
     */
    public class ViewHolder extends BaseViewHolder {
        TextView title,time, price;
        public ViewHolder(View view) {
            super(view);
            title= view.findViewById(R.id.item_rollout_title);
            time = view.findViewById(R.id.item_rollout_time);
            price = view.findViewById(R.id.item_rollout_price);
        }
    }

}
