/*
 * Binds growth-honor badge beans into RecyclerView rows. onCreateViewHolder inflates the row
 * layout and caches its icon, name and description views in ViewHolder. onBindViewHolder fills
 * them from the bean at that position in the base class's mList. Tapping a badge icon opens the
 * honor detail screen, but only for beans whose active flag is 1.
 */
package com.obdario.wisdomstudy.adapter.vipclub;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.vipclub.MyVipHonorActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.vipclub.GrowUpHonorBean;
import com.zhuge.analysis.stat.ZhugeSDK;

public class GrowUpHonorAdapter extends BaseRecyclerViewAdapter<GrowUpHonorBean.DataBean>{

    public GrowUpHonorAdapter(Context context) {
        super(context);

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_vip_growup_honor,null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder)viewHolder;
        // The bean is final so the click listener below captures the bean of this bind; a recycled
        // holder gets a new listener on every bind, so a tap always acts on the row's current
        // bean.
        final GrowUpHonorBean.DataBean bean = mList.get(i);
        holder.honor_iv.setImageURI(Uri.parse(bean.getIcon()));
        Log.e("lxy", "iconurl=" + bean.getIcon());
        holder.honor_tv.setText(bean.getName());
        holder.description.setText(bean.getDesc());
        holder.honor_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap leads somewhere only when active is 1; for any other value it does
                // nothing. For an active badge an analytics event is tracked, and the bean's id
                // goes to the detail screen as the achieveId extra.
                if(bean.getActive()==1){
                    //埋信息点
                    ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "点击成长体系页面勋章");

                    MyVipHonorActivity_.intent(mContext).extra("achieveId",bean.getId()).start();
                }

            }
        });
    }

    class ViewHolder extends BaseViewHolder{

        SimpleDraweeView honor_iv;
        TextView honor_tv;
        TextView description;
        public ViewHolder(View itemView) {
            super(itemView);
            honor_iv = (SimpleDraweeView)itemView.findViewById(R.id.item_vip_growup_honor_iv);
            honor_tv =(TextView)itemView.findViewById(R.id.item_vip_growup_honor_tv);
            description =(TextView)itemView.findViewById(R.id.item_vip_growup_honor_description);
        }
    }

}
