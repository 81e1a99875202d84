/*
 * Shows the consumption history as a RecyclerView list. It manages its own list instead of using
 * the shared base adapter. Callers load the records with setmList, and each bound row shows the
 * details text, a negative yuan amount converted from total_consume, and the borrow time. Tapping
 * a row opens GatheringBillActivity_ for that record's book order.
 */
package com.obdario.wisdomstudy.adapter.wallet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.wallet.GatheringBillActivity_;
import com.obdario.wisdomstudy.bean.wallet.ExpendDetailBean;
import com.obdario.wisdomstudy.utils.DateUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：消费明细列表适配器</p>
 */

public class ExpendDetailAdapter extends RecyclerView.Adapter<ExpendDetailAdapter.ViewHolder> {
    /**
     * Used both to inflate rows and to start the bill screen from a row click.
     */
    Context mContext;
    /**
     * Starts as an empty list, so getItemCount returns 0 until setmList supplies data.
     */
    List<ExpendDetailBean.DataBean.GetResultBean> mList = new ArrayList<>();

    public ExpendDetailAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller must trigger a
     * refresh after calling it.
     */
    public void setmList(List<ExpendDetailBean.DataBean.GetResultBean> mList) {
        this.mList = mList;
    }

    /**
     * Returns the live list, so changes made through it affect what the adapter shows.
     */
    public List<ExpendDetailBean.DataBean.GetResultBean> getList() {
        return this.mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_deal_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ExpendDetailBean.DataBean.GetResultBean bean = mList.get(position);
        holder.content.setText(bean.getDetails());
        // total_consume is divided by 100 to get yuan, and DecimalFormat keeps two decimals: 250
        // becomes "2.50" and 300 becomes "3.00".
        float pf = (float) bean.getTotal_consume() / 100;
        DecimalFormat df = new DecimalFormat("######0.00");
        String fp = df.format(pf);
        // A whole amount drops its decimals, so 300 shows as "-3元" while 250 stays "-2.50元".
        if (fp.contains(".00")) {
            int i = bean.getTotal_consume() / 100;
            fp = String.valueOf(i);
        }
        holder.value.setText("-" + fp + "元");
        holder.time.setText(DateUtil.DateTZ2Normal(bean.getBorrow_at()));
        // A new listener is set on every bind, so a recycled row opens the order of the bean it
        // now shows.
        holder.ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's book_order_id is passed as the "book_order_id" extra to the bill
                // screen.
                GatheringBillActivity_.intent(mContext).extra("book_order_id", bean.getBook_order_id()).start();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView time, content, value;
        RelativeLayout ly;

        public ViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content_item_deal);
            time = itemView.findViewById(R.id.time_item_deal);
            value = itemView.findViewById(R.id.value_item_deal);
            ly = itemView.findViewById(R.id.detail_ly);
        }
    }
}
