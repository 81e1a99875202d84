/*
 * Lists pre-deposit refund entries in a RecyclerView, showing each entry's title and, when
 * present, its remark as a tip line. Rows are inflated against the parent without being attached,
 * and their views are looked up once in ViewHolder.
 */
package com.obdario.wisdomstudy.adapter.wallet;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.wallet.ListPreDepositRefundBean;

public class ApplyRefundAdapter extends BaseRecyclerViewAdapter<ListPreDepositRefundBean.DataBean>{
    /**
     * Field initializers run after super(context) returns, so this inflater is built from whatever
     * mContext the base constructor stored.
     */
    LayoutInflater mInflater = LayoutInflater.from(mContext);

    public ApplyRefundAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_return_one, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.num.setText(mList.get(position).getTitle());
        // Both branches set the visibility, so a recycled row that showed a remark is hidden again
        // when the next bean has none. INVISIBLE rather than GONE keeps the tip's space in the
        // layout.
        if (TextUtils.isEmpty(mList.get(position).getRemark())) {
            holder.tip.setVisibility(View.INVISIBLE);
        } else {
            holder.tip.setVisibility(View.VISIBLE);
            holder.tip.setText(mList.get(position).getRemark());
        }
    }

    public class ViewHolder extends BaseViewHolder {
        TextView num;
        TextView tip;
        CheckBox cb;

        public ViewHolder(View itemView) {
            super(itemView);
            num = (TextView) itemView.findViewById(R.id.item_return_one_num);
            tip = (TextView) itemView.findViewById(R.id.item_return_one_tip);
            cb = (CheckBox) itemView.findViewById(R.id.item_return_one_num_cb);
        }
    }
}
