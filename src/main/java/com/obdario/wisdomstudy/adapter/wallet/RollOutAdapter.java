/*
 * Lists transfer-out records, turning each RollOutInfoBean.DataBean in the base adapter's list
 * into one row that shows its title, displayed amount and creation time. Rows come from
 * item_rollout, inflated against the RecyclerView parent without being attached. The inner
 * ViewHolder finds the three TextViews once, so binding only sets text.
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
 * 转出界面
 */
public class RollOutAdapter extends BaseRecyclerViewAdapter<RollOutInfoBean.DataBean>{

    public RollOutAdapter(final Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RollOutAdapter.ViewHolder viewHolder = new RollOutAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rollout,parent,false));
        return viewHolder;
    }

    /**
     * Binds without calling the superclass bind, and the position indexes straight into mList, so
     * it must be below the list size.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

            RollOutAdapter.ViewHolder viewHolder = (RollOutAdapter.ViewHolder) holder;
            RollOutInfoBean.DataBean bean = mList.get(position);
            viewHolder.title.setText(bean.getTitle());
            viewHolder.price.setText(bean.getAmount_show());
            viewHolder.time.setText(bean.getCreated_at());

    }

    /**
     * Caches the title, time and amount views of one row so each bind avoids view lookups.
     */
    public class ViewHolder extends BaseViewHolder{
        TextView title;
        TextView time;
        TextView price;
        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.item_rollout_title);
            time = (TextView) view.findViewById(R.id.item_rollout_time);
            price = (TextView) view.findViewById(R.id.item_rollout_price);
        }
    }
}
