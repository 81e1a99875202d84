/*
 * Shows the newest scholarship entries, with date, book title and "+income" for each, and hides
 * the divider above the first row. Data comes from the base adapter's mList, but getItemCount
 * limits the list to five rows, so later entries are never bound.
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
import com.obdario.wisdomstudy.bean.wallet.BonusListBean;

/**
 * 我的奖学金adapter
 */

public class ReadScholarShipAdapter extends BaseRecyclerViewAdapter<BonusListBean.DataBeanX.DataBean> {

    public ReadScholarShipAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_readscholarship, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The first row hides its divider; the else branch puts it back for recycled holders
        // moving to later positions.
        if (position == 0) {
            viewHolder.line.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        BonusListBean.DataBeanX.DataBean bean = mList.get(position);
        viewHolder.time.setText(bean.getDate());
        viewHolder.name.setText(bean.getBooktitle());
        // income is shown with a "+" sign and no unit.
        viewHolder.num.setText("+" + bean.getIncome());
        viewHolder.time.setText(bean.getDate());
    }

    @Override
    public int getItemCount() {
        // Caps the rows at five: 3 items give 3 rows, and 8 items give 5, so positions 5 and up
        // are never bound.
        return mList.size() <= 5 ? mList.size() : 5;
    }

    /**
     * Caches the divider line and the three text views of item_readscholarship.
     */
    public class ViewHolder extends BaseViewHolder {
        TextView time, name, num;
        View line;

        public ViewHolder(View view) {
            super(view);
            line = view.findViewById(R.id.line);
            time = view.findViewById(R.id.item_readscholarship_time);
            name = view.findViewById(R.id.item_readscholarship_name);
            num = view.findViewById(R.id.item_readscholarship_num);
        }
    }
}
