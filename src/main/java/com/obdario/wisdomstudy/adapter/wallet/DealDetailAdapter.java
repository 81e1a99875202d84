/*
 * Shows wallet transactions in a RecyclerView that keeps its own list and context rather than
 * using the shared base adapter. Each row gets a label and a signed amount chosen by the bean's
 * type, plus the creation time. The amount is formatted from an integer price divided by 100.
 */
package com.obdario.wisdomstudy.adapter.wallet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.wallet.DealDetailBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DealDetailAdapter extends RecyclerView.Adapter<DealDetailAdapter.ViewHolder> {
    List<DealDetailBean.DataBean.ResultBean> mList = new ArrayList<>();
    Context mContext;

    public DealDetailAdapter(Context context) {
        mContext = context;
    }

    /**
     * Only swaps the list reference and does not notify the RecyclerView, so the caller must call
     * notifyDataSetChanged afterwards for the rows to refresh.
     */
    public void setmList(List<DealDetailBean.DataBean.ResultBean> mList) {
        this.mList = mList;
    }

    public List<DealDetailBean.DataBean.ResultBean> getList() {
        return mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_deal_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DealDetailBean.DataBean.ResultBean bean = mList.get(position);

        // Formats to two decimals and drops a whole-number fraction: 1550 becomes 15.50, while
        // 1500 gives 15.00, which contains .00 and is replaced by the integer quotient 15.
        float pf = (float) bean.getFinally_price() / 100;
        DecimalFormat df = new DecimalFormat("######0.00");
        String fp = df.format(pf);
        if (fp.contains(".00")) {
            int i = bean.getFinally_price() / 100;
            fp = String.valueOf(i);
        }

        // Types 1 and 2 show a plus sign and type 3 a minus sign. Any other type sets neither
        // view, so both keep whatever text the reused row already held.
        if (bean.getType() == 1) {
            holder.content.setText("充押金");
            holder.value.setText("+" + fp + "元");
        }
        if (bean.getType() == 2) {
            holder.content.setText("充余额");
            holder.value.setText("+" + fp + "元");

        }
        if (bean.getType() == 3) {
            holder.content.setText("退押金");
            holder.value.setText("-" + fp + "元");
        }

        holder.time.setText(bean.getCreated_at());

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;
        TextView time;
        TextView value;
        TextView by;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.content_item_deal);
            time = (TextView) itemView.findViewById(R.id.time_item_deal);
            value = (TextView) itemView.findViewById(R.id.value_item_deal);
            by = (TextView) itemView.findViewById(R.id.by_item_deal);
            by.setVisibility(View.VISIBLE);
        }
    }
}
