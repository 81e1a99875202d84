/*
 * Shows coupons from the discover data as cards with a value and a validity period.
 * onCreateViewHolder inflates the coupon row, and its ViewHolder finds the background, price and
 * date views. Binding writes the coupon's value and a date range built from its begin and end
 * times.
 */
package com.obdario.wisdomstudy.adapter.homepager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.Home.DiscoverBean;
import com.obdario.wisdomstudy.utils.DateUtil;

public class RegisterCouponAdapter extends BaseRecyclerViewAdapter<DiscoverBean.DataBeanX.CouponBean>{
    private LayoutInflater mInflater;

    public RegisterCouponAdapter(Context context) {
        super(context);
        mInflater= LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view=mInflater.inflate(R.layout.item_registercoupon,viewGroup,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        ViewHolder holder=(ViewHolder)viewHolder;
        DiscoverBean.DataBeanX.CouponBean couponBean =mList.get(i);
        // Both times are formatted with DateUtil.DateTZ2NormalTwo and joined with " 至 " after the
        // "有效期：" label.
        holder.date.setText("有效期："+DateUtil.DateTZ2NormalTwo(couponBean.getBegin_time())+" 至 "+DateUtil.DateTZ2NormalTwo(couponBean.getEnd_time()));
        // String.valueOf prints the value as it is, with no unit added, since the unit has a view
        // of its own.
        holder.price.setText(String.valueOf(couponBean.getValue()));
    }

    /**
     * The constructor looks up only bg, price and date. The other fields stay null.
     */
    public class ViewHolder extends BaseViewHolder {
        LinearLayout bg;
        TextView price;
        TextView date;
        LinearLayout right;
        LinearLayout left;
        SimpleDraweeView icon;
        TextView yuan;
        TextView content;
        ImageView state;

        public ViewHolder(View view) {
            super(view);
            bg =(LinearLayout) view.findViewById(R.id.item_choosedc_bg);
            price =(TextView) view.findViewById(R.id.item_choosedc_price);
            date =(TextView) view.findViewById(R.id.item_choosedc_date);
        }
    }
}
