/*
 * Fills bookstore rows with the store name and address; this adapter only sets text and attaches
 * no click listeners.
 */
package com.obdario.wisdomstudy.adapter.health;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.health.HealterEnterChooseBookstoreBean;

public class HealthEnterChooseBookstoreAdapter extends BaseRecyclerViewAdapter<HealterEnterChooseBookstoreBean.DataBean> {
    public HealthEnterChooseBookstoreAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false keeps the item's XML layout params, and
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_health_enter_choosebookstore, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        HealterEnterChooseBookstoreBean.DataBean bean = mList.get(position);
        final ViewHolder holder = (ViewHolder) viewHolder;
        holder.name.setText(bean.getName());
        holder.address.setText(bean.getAddress());
    }

    /**
     * Looks up the name and address views once per inflated row.
     */
    class ViewHolder extends BaseViewHolder {

        TextView name;//书店名字
        TextView address;//书店地址

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_health_enter_choosebookstore_name);
            address = (TextView) itemView.findViewById(R.id.item_health_enter_choosebookstore_address);
        }
    }
}
