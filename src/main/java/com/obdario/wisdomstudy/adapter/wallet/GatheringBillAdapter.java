/*
 * Shows the daily charges of one borrowing bill, and a header row can appear among them. Each
 * item's isHead flag decides its row type in getItemViewType. onCreateViewHolder turns that type
 * into either a HeadViewHolder or a ViewHolder, and onBindViewHolder checks the type again to cast
 * the holder and fill it. A header shows the free-day count, and an item shows its day charge and
 * end time.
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
import com.obdario.wisdomstudy.bean.wallet.GatheringBillBean;
import com.obdario.wisdomstudy.utils.DateUtil;

public class GatheringBillAdapter extends BaseRecyclerViewAdapter<GatheringBillBean.DataBean> {
    /**
     * View type of a row whose item reports isHead() true.
     */
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_ITEM = 1;

    public GatheringBillAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any unknown view type falls through to the ordinary item layout.
        switch (viewType) {
            case TYPE_HEAD:
                return new HeadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_gatheringbill_head, parent, false));
            case TYPE_ITEM:
            default:
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_gatheringbill, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The type is worked out again from the item, so the cast below matches the holder that
        // onCreateViewHolder built for this position.
        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                HeadViewHolder headViewHolder = (HeadViewHolder) holder;
                // Header text is built from the head item's freeDays, for example 3 gives
                // "初始3天为免费借书阅读".
                headViewHolder.title.setText("初始" + mList.get(position).getFreeDays() + "天为免费借书阅读");
                break;
            case TYPE_ITEM:
                ViewHolder mViewHolder = (ViewHolder) holder;
                // day_consume times 0.01 is printed with two decimals, so 150 shows "-1.50元" and 100
                // shows "-1.00元".
                mViewHolder.price.setText("-" + String.format("%.2f", mList.get(position).getDay_consume() * 0.01) + "元");
                // end_at goes through DateUtil.DateTZ2NormalTwo, a different formatter from the
                // one other wallet lists use.
                mViewHolder.time.setText(DateUtil.DateTZ2NormalTwo(mList.get(position).getEnd_at()));
                break;
            default:
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows can sit at any position, because only each item's own flag decides its type.
        return mList.get(position).isHead() ? TYPE_HEAD : TYPE_ITEM;
    }

    public class ViewHolder extends BaseViewHolder {
        TextView time, price;

        public ViewHolder(View view) {
            super(view);
            time = (TextView) view.findViewById(R.id.item_gatheringbill_time);
            price = (TextView) view.findViewById(R.id.item_gatheringbill_price);
        }
    }

    public class HeadViewHolder extends BaseViewHolder {
        TextView title;

        public HeadViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.item_gatheringbill_head_title);
        }
    }
}
