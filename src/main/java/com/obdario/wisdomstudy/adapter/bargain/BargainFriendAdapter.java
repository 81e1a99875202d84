/*
 * Shows the friends who helped cut a bargain price as list rows. onCreateViewHolder inflates one
 * item layout per row and wraps it in ViewHolder, which looks up the avatar, name and amount views
 * once. onBindViewHolder then fills those views from the bean at that position in mList.
 */
package com.obdario.wisdomstudy.adapter.bargain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.bargain.BargainFriendBean;

public class BargainFriendAdapter extends BaseRecyclerViewAdapter<BargainFriendBean.DataBeanX.DataBean> {
    public BargainFriendAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_discount_help, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        ViewHolder holder = (ViewHolder) viewHolder;
        BargainFriendBean.DataBeanX.DataBean bean = mList.get(position);
        holder.avatar.setImageURI(bean.getAvatar());
        holder.name.setText(bean.getName());
        // The stored price is divided by 100 as a double and shown with 元, so 250 becomes "砍掉2.5元"
        // and 300 becomes "砍掉3.0元", because the double keeps its ".0".
        if (bean.getBargain_price() % 100 == 0) {
            holder.count.setText("砍掉" + (double) bean.getBargain_price() / 100 + "元");
        } else {
            holder.count.setText("砍掉" + (double) bean.getBargain_price() / 100 + "元");
        }
    }

    /**
     * Caches the three row views at creation so that each rebind of a recycled row skips the
     * findViewById lookups.
     */
    class ViewHolder extends BaseViewHolder {
        SimpleDraweeView avatar;
        TextView name;
        TextView count;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.item_discount_help_avatar);
            name = (TextView) itemView.findViewById(R.id.item_discount_help_username);
            count = (TextView) itemView.findViewById(R.id.item_discount_help_count);
        }
    }
}
