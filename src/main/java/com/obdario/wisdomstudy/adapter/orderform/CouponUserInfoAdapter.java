/*
 * Renders a RecyclerView list of coupon user entries from the item_couponuserinfo layout, with a
 * ViewHolder that caches the single name view. Binding writes the fixed text 门店一 into every row,
 * so the text shown does not depend on the CouponUserInfoBean at that position.
 */
package com.obdario.wisdomstudy.adapter.orderform;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.orderform.CouponUserInfoBean;

public class CouponUserInfoAdapter extends BaseRecyclerViewAdapter<CouponUserInfoBean> {
    private LayoutInflater mInflater;
    public CouponUserInfoAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent without attaching, since RecyclerView attaches the item view
        // itself.
        View view = mInflater.inflate(R.layout.item_couponuserinfo, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        ViewHolder holder = (ViewHolder) viewHolder;
        // Every row receives this same literal, whatever the list holds.
        holder.name.setText("门店一");

    }

    public class ViewHolder extends BaseViewHolder {

        TextView name;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.item_couponuserinfo_name);
        }
    }
}
