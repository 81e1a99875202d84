/*
 * Shows each expiry entry of a red packet's data as one text row in a RecyclerView, using the list
 * held by the base adapter. onCreateViewHolder inflates the row and wraps it in the inner
 * ViewHolder, which looks up its single TextView once. onBindViewHolder then writes the
 * description of the entry at that position into it.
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
import com.obdario.wisdomstudy.bean.wallet.RedPacketBean;

public class RedPacketExpiricAdapter extends BaseRecyclerViewAdapter<RedPacketBean.DataBean.ExpiricListBean> {
    public RedPacketExpiricAdapter(final Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the RecyclerView attaches the row itself later.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_redpacket_expiriclist,null);
        RedPacketExpiricAdapter.ViewHolder viewHolder = new RedPacketExpiricAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        RedPacketExpiricAdapter.ViewHolder viewHolder = (RedPacketExpiricAdapter.ViewHolder) holder;
        RedPacketBean.DataBean.ExpiricListBean bean = mList.get(position);
        // Concatenating with an empty string turns the description into text, and a null
        // description shows as the word null.
        viewHolder.expiric.setText(bean.getDesc()+"");

    }
    public class ViewHolder extends BaseViewHolder{
        TextView expiric;
        public ViewHolder(View itemView) {
            super(itemView);
            expiric = (TextView) itemView.findViewById(R.id.item_redpacket_expiriclist_tv);
        }
    }

}
