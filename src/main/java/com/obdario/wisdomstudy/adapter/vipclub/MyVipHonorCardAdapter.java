/*
 * Binds honor-detail beans into card rows. Each card shows the badge icon, its description, and a
 * congratulation line in which only the badge name is drawn in the blue text colour. The base
 * class's onBindViewHolder runs first, then the holder's three views, looked up once in
 * ViewHolder, are filled from mList.
 */
package com.obdario.wisdomstudy.adapter.vipclub;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.vipclub.MyHonorDetailBean;

public class MyVipHonorCardAdapter extends BaseRecyclerViewAdapter<MyHonorDetailBean.DataBean>{

    public MyVipHonorCardAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_viphonor_card,null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        ViewHolder holder = (ViewHolder)viewHolder;
        MyHonorDetailBean.DataBean bean = mList.get(position);
        holder.honor_iv.setImageURI(Uri.parse(bean.getIcon()));
        holder.des_tv.setText(bean.getDesc());

        SpannableStringBuilder style = new SpannableStringBuilder("恭喜你获得一枚"+bean.getName());
        // The fixed prefix is seven characters long, so index 7 is the first character of the name
        // and the span runs to the end. For a three-character name the text is 10 long and the
        // span covers 7 to 10. EXCLUSIVE_EXCLUSIVE leaves text later inserted at either edge
        // uncoloured. Changing the prefix means changing the 7 too.
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_blue)), 7, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.honor_tv.setText(style);

    }

    class ViewHolder extends BaseViewHolder{

        SimpleDraweeView honor_iv;
        TextView des_tv;
        TextView honor_tv;
        public ViewHolder(View itemView) {
            super(itemView);
            honor_iv = (SimpleDraweeView) itemView.findViewById(R.id.item_viphonor_card_iv);
            des_tv = (TextView)itemView.findViewById(R.id.item_viphonor_card_des_tv);
            honor_tv = (TextView)itemView.findViewById(R.id.item_viphonor_card_honor_tv);
        }
    }
}
