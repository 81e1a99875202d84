/*
 * Renders coupons as ticket-style cards on a choose-coupon screen, each with validity dates, a
 * value, a time-left tip, a new tag, and a check mark on the coupon whose id matches the chooseId
 * given at construction. onBindViewHolder first sets the parts common to every card. It then picks
 * one of three styles from status (3 used, 4 expired, anything else unused). Within each style,
 * type_id picks one of two artworks and labels.
 */
package com.obdario.wisdomstudy.adapter.orderform;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.orderform.CouponBean;
import com.obdario.wisdomstudy.utils.DateUtil;

public class ChooseDCAdapter extends BaseRecyclerViewAdapter<CouponBean.DataBean> {
    private LayoutInflater mInflater;
    private Integer type;
    /**
     * Id of the currently chosen coupon; the card whose id equals it shows the check mark, and a
     * null value marks none.
     */
    private String chooseId;
    public ChooseDCAdapter(Context context,Integer type, String chooseId) {
        super(context);
        mInflater = LayoutInflater.from(context);
        this.type = type;
        this.chooseId = chooseId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent without attaching, since RecyclerView attaches the item view
        // itself.
        View view = mInflater.inflate(R.layout.item_choosedc, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        // The base class binding runs first; the coupon itself is read from the inherited mList.
        super.onBindViewHolder(viewHolder, position);
        ViewHolder holder = (ViewHolder) viewHolder;
        CouponBean.DataBean data = mList.get(position);
        // Both begin and end times go through DateUtil.DateTZ2NormalTwo and are joined into one
        // validity-period line.
        holder.date.setText("有效期：" + DateUtil.DateTZ2NormalTwo(data.getBegin_time()) + " 至 " + DateUtil.DateTZ2NormalTwo(data.getEnd_time()));
        // The value is shown as plain text, with the currency unit in its own yuan view.
        holder.price.setText(data.getValue() + "");
        // The tip is shown and the new tag hidden by default so that a recycled card starts clean;
        // the status branches below may override both.
        holder.tip.setVisibility(View.VISIBLE);
        holder.new_tag.setVisibility(View.GONE);
        // DateTZForLong turns end_time into a long for getDateFour. An empty result is treated as
        // already expired and the tip reads 已过期; otherwise the returned text is followed by 后过期.
        if (TextUtils.isEmpty(DateUtil.getDateFour(DateUtil.DateTZForLong(data.getEnd_time())))){
            holder.tip.setText("已过期");
        }else {
            holder.tip.setText(DateUtil.getDateFour(DateUtil.DateTZForLong(data.getEnd_time())) + "后过期");
        }
        // Both outcomes set the check mark's visibility because a card is reused between coupons.
        if (data.getId().equals(chooseId)){
            holder.choosed.setVisibility(View.VISIBLE);
        }else {
            holder.choosed.setVisibility(View.GONE);
        }

        // Used coupons get the greyed yiyong backgrounds, masked text colours, no tip, and the
        // pic_shiyong stamp in the state image.
        if (data.getStatus() == 3){ //已使用
            // type_id 1 picks the online borrow-to-buy artwork and label; every other value falls
            // through to the overdue-borrowing artwork and label.
            if (data.getType_id() == 1){
                holder.left.setBackgroundResource(R.drawable.pic_jiezhuanmai_bg_yiyong_01);
                holder.right.setBackgroundResource(R.drawable.pic_jiezhuanmai_bg_yiyong_02);
                holder.icon.setImageURI("res:///" + R.drawable.dc_icon_selected);
                holder.content.setText("线上借转买抵扣券");
            }else {
                holder.left.setBackgroundResource(R.drawable.pic_jieshu_bg_yiyong_01);
                holder.right.setBackgroundResource(R.drawable.pic_jieshu_bg_yiyong_02);
                holder.icon.setImageURI("res:///" + R.drawable.dc_icon_normal);
                holder.content.setText("借书超期抵扣券");
            }
            holder.tip.setVisibility(View.GONE);
            holder.content.setTextColor(mContext.getResources().getColor(R.color.text_color_white_mask));
            holder.price.setTextColor(mContext.getResources().getColor(R.color.text_color_white_mask));
            holder.yuan.setTextColor(mContext.getResources().getColor(R.color.text_color_white_mask));
            holder.date.setTextColor(mContext.getResources().getColor(R.color.text_color_normal_mask));
            holder.state.setVisibility(View.VISIBLE);
            holder.state.setImageResource(R.drawable.pic_shiyong);
        }else if (data.getStatus() == 4 ){ //已过期
            if (data.getType_id() == 1){
                holder.left.setBackgroundResource(R.drawable.pic_jiezhuanmai_bg_yiyong_01);
                holder.right.setBackgroundResource(R.drawable.pic_jiezhuanmai_bg_yiyong_02);
                holder.icon.setImageURI("res:///" + R.drawable.dc_icon_selected);
                holder.content.setText("线上借转买抵扣券");
            }else {
                holder.left.setBackgroundResource(R.drawable.pic_jieshu_bg_yiyong_01);
                holder.right.setBackgroundResource(R.drawable.pic_jieshu_bg_yiyong_02);
                holder.icon.setImageURI("res:///" + R.drawable.dc_icon_normal);
                holder.content.setText("借书超期抵扣券");
            }
            holder.tip.setVisibility(View.GONE);
            holder.content.setTextColor(mContext.getResources().getColor(R.color.text_color_white_mask));
            holder.price.setTextColor(mContext.getResources().getColor(R.color.text_color_white_mask));
            holder.yuan.setTextColor(mContext.getResources().getColor(R.color.text_color_white_mask));
            holder.date.setTextColor(mContext.getResources().getColor(R.color.text_color_normal_mask));
            holder.state.setVisibility(View.VISIBLE);
            holder.state.setImageResource(R.drawable.pic_guoqi);
        }else { //未使用
            // Only unused coupons can show the new tag, and only when isnew is 1.
            if (data.getIsnew() == 1){
                holder.new_tag.setVisibility(View.VISIBLE);
            }else {
                holder.new_tag.setVisibility(View.GONE);
            }
            if (data.getType_id() == 1){
                holder.left.setBackgroundResource(R.drawable.pic_jiezhuanmai_bg_01);
                holder.right.setBackgroundResource(R.drawable.pic_jiezhuanmai_bg_02);
                holder.icon.setImageURI("res:///" + R.drawable.dc_icon_selected);
                holder.content.setText("线上借转买抵扣券");
            }else {
                holder.left.setBackgroundResource(R.drawable.pic_jieshu_bg_01);
                holder.right.setBackgroundResource(R.drawable.pic_jieshu_bg_02);
                holder.icon.setImageURI("res:///" + R.drawable.dc_icon_normal);
                holder.content.setText("借书超期抵扣券");
            }
            // Unused coupons restore white text, the normal date colour and a visible tip, and
            // hide the stamp. This undoes what a used or expired card may have left on a recycled
            // view.
            holder.tip.setVisibility(View.VISIBLE);
            holder.content.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.price.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.yuan.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.date.setTextColor(mContext.getResources().getColor(R.color.text_color_normal));
            holder.state.setVisibility(View.GONE);
        }
    }

    /**
     * Caches every card view once when the holder is created, so binding only sets content and
     * state.
     */
    public class ViewHolder extends BaseViewHolder {

        TextView content;
        TextView price;
        TextView date;
        ImageView state;
        SimpleDraweeView icon;
        TextView yuan;
        LinearLayout left;
        RelativeLayout right;
        LinearLayout bg;
        ImageView choosed;
        ImageView new_tag;
        TextView tip;

        public ViewHolder(View view) {
            super(view);
            bg = (LinearLayout) view.findViewById(R.id.item_choosedc_bg);
            left = (LinearLayout) view.findViewById(R.id.item_choosedc_left);
            right = (RelativeLayout) view.findViewById(R.id.item_choosedc_right);
            content = (TextView) view.findViewById(R.id.item_choosedc_content);
            price = (TextView) view.findViewById(R.id.item_choosedc_price);
            date = (TextView) view.findViewById(R.id.item_choosedc_date);
            state = (ImageView) view.findViewById(R.id.item_choosedc_state);
            icon = (SimpleDraweeView) view.findViewById(R.id.item_choosedc_icon);
            yuan = (TextView) view.findViewById(R.id.item_choosedc_yuan);
            choosed = (ImageView) view.findViewById(R.id.chosed_item_choosedc);
            new_tag = (ImageView) view.findViewById(R.id.item_choosedc_new);
            tip = (TextView) view.findViewById(R.id.item_choosedc_outdate);
        }
    }
}
