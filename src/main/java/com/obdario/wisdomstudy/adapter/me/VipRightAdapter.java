/*
 * Shows VIP rights as rows of avatar, name and value range, and always reports at least four rows.
 * Real items fill the first rows. When there are fewer than four items, the extra rows show a
 * "coming soon" text. With no data at all, every row is blank.
 */
package com.obdario.wisdomstudy.adapter.me;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.Me.RightBean;

public class VipRightAdapter extends BaseRecyclerViewAdapter<RightBean.DataBean> {
    public VipRightAdapter(Context context) {
        super(context);
        
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_right,viewGroup,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // The count is the list size, but never less than 4. For example, 2 items give 4 rows, 6
        // items give 6 rows, and a null list gives 4.
        if (mList!=null&&mList.size()>0&&mList.size()>=4){
            return mList.size();
        }

        return 4;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        ViewHolder holder = (ViewHolder) viewHolder;
        // With a null or empty list, all four padded rows are left blank.
        if (mList!=null&&mList.size()>0){
            // A position past the data marks a padded row. With 2 items, these are positions 2 and
            // 3.
            if (position < mList.size()) {
                RightBean.DataBean bean = mList.get(position);
                if (!TextUtils.isEmpty(bean.getAvatar())) {
                    Uri avauri = Uri.parse(bean.getAvatar());
                    holder.avatar.setImageURI(avauri);
                } else {
                    holder.avatar.setImageURI(Uri.parse("res:///" + R.drawable.vip_default_avatar));
                }
                // For example, a min of 100 and a max of 500 produce "100~500元".
                holder.value.setText(bean.getMin_val()+"~"+bean.getMax_val()+"元");
                holder.name.setText(mList.get(position).getName());
            }else {
                // The image is cleared because a recycled row may still hold an earlier avatar.
                holder.avatar.setImageURI((Uri) null);
                holder.name.setText("");
                holder.value.setText("敬请期待");
            }



        } else {
            holder.avatar.setImageURI((Uri) null);
            holder.name.setText("");
            holder.value.setText("");
        }
    }

    public class ViewHolder extends BaseViewHolder {
        TextView name,value;
        SimpleDraweeView avatar;
        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.item_right_head);
            name = (TextView) itemView.findViewById(R.id.item_right_text);
            value = (TextView) itemView.findViewById(R.id.item_value_text);
        }
    }
}
