/*
 * Feeds a sticky-header list of wallet details that arrive grouped. setData flattens the groups'
 * children into one row list and records, for each child, the index of its group. getHeaderId
 * returns that group index, which the sticky-header library uses to decide where headers start.
 * getHeaderView looks up the group by the same index to show its time, income and expense. Rows
 * and headers reuse their views through holders stored as view tags.
 */
package com.obdario.wisdomstudy.adapter.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.wallet.TodayDetailActivity_;
import com.obdario.wisdomstudy.bean.wallet.WalletDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class DetalisAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    List<WalletDetailBean.DataBeanX> mList = new ArrayList<>();
    /**
     * Maps each child bean to the index of its group in mList. Because this is a HashMap keyed by
     * the bean, the lookup depends on DataBean's equals and hashCode.
     */
    Map<WalletDetailBean.DataBeanX.DataBean, Integer> dataAll = new HashMap<>();
    /**
     * Holds the flattened children of all groups, in order; this list, not mList, defines row
     * positions and the row count.
     */
    List<WalletDetailBean.DataBeanX.DataBean> mListAll = new ArrayList<>();
    Context mContext;

    public DetalisAdapter(Context context) {
        mContext = context;
    }

    /**
     * Rebuilds both lookup structures from scratch, then notifies. Groups with a null or empty
     * child list add no rows, so their headers never appear: for groups with 2, 0 and 1 children,
     * the rows get header ids 0, 0 and 2.
     */
    public void setData(List<WalletDetailBean.DataBeanX> l) {
        mList = l;
        mListAll.clear();
        dataAll.clear();
        for (int i = 0; i < l.size(); i++) {
            List<WalletDetailBean.DataBeanX.DataBean> cList = l.get(i).getData();
            if (cList != null && cList.size() > 0) {
                for (int j = 0; j < cList.size(); j++) {
                    dataAll.put(cList.get(j), i);
                    mListAll.add(cList.get(j));
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;

        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_detali_group, parent, false);
            holder.time = (TextView) convertView.findViewById(R.id.time_detail_group);
            holder.income = (TextView) convertView.findViewById(R.id.income_detail_group);
            holder.expend = (TextView) convertView.findViewById(R.id.expend_detail_group);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // The header id is a group index, so it maps straight back into mList.
        WalletDetailBean.DataBeanX bean = mList.get((int) getHeaderId(position));
        holder.time.setText(bean.getGroup());
        holder.expend.setText(bean.getExpend());
        holder.income.setText(bean.getIncome());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // setData put every row of mListAll into dataAll, so the unboxed group index is present
        // for any valid position.
        return dataAll.get(mListAll.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_deal_detail, parent, false);
            holder.content = (TextView) convertView.findViewById(R.id.content_item_deal);
            holder.time = (TextView) convertView.findViewById(R.id.time_item_deal);
            holder.value = (TextView) convertView.findViewById(R.id.value_item_deal);
            holder.ly = (RelativeLayout) convertView.findViewById(R.id.detail_ly);
            holder.by = (TextView) convertView.findViewById(R.id.by_item_deal);
            holder.status = (TextView) convertView.findViewById(R.id.status_item_deal);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The bean is final so the click listener set on each bind opens the detail screen for
        // this row's current bean, passing its id as the id extra.
        final WalletDetailBean.DataBeanX.DataBean bean = mListAll.get(position);
        holder.content.setText(bean.getTag());
        holder.value.setText(bean.getIncome());
        holder.time.setText(bean.getDate());
        holder.by.setText(bean.getPayWay());
        holder.by.setVisibility(View.VISIBLE);

        holder.ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TodayDetailActivity_.intent(mContext).extra("id", bean.getId()).start();
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        return mListAll.size();
    }

    @Override
    public Object getItem(int position) {
        return mListAll.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView content;
        TextView time;
        TextView value;
        RelativeLayout ly;
        TextView by;
        TextView status;
    }

    class HeaderViewHolder {
        TextView time;
        TextView income;
        TextView expend;
    }

}
