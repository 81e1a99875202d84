/*
 * Shows a credit history in which header rows and record rows share one list. getItemViewType
 * reads each bean's type, onCreateViewHolder builds the matching holder for that view type, and
 * onBindViewHolder fills it. Header beans must therefore already sit in mList, placed by the
 * caller where each header should appear.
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
import com.obdario.wisdomstudy.bean.wallet.CreditBean;
import com.obdario.wisdomstudy.utils.DateUtil;

public class CreditAdapter extends BaseRecyclerViewAdapter<CreditBean.DataBean.ResultBean> {
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_ITEM = 1;

    public CreditAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if (type == TYPE_HEAD){
            return new HeadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_credit_head,viewGroup,false));
        }else{
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_credit,viewGroup,false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int pos) {
        // The switch uses the same getItemViewType that creation used, so the casts below match
        // the holder built for this position.
        switch (getItemViewType(pos)) {
            case TYPE_HEAD:
                HeadViewHolder headViewHolder = (HeadViewHolder) holder;
                // A header row takes its title from the month DateUtil derives from the bean's own
                // back_t value, followed by a fixed suffix, so header beans need a back_t as well.
                headViewHolder.title.setText(DateUtil.getMonth(mList.get(pos).getBack_t())+"信用记录");
                break;
            case TYPE_ITEM:
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.title.setText(mList.get(pos).getTitle());
                viewHolder.time.setText(mList.get(pos).getBack_t());
                viewHolder.num.setText("信用值"+mList.get(pos).getCredit_up());
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only bean type 0 becomes a header; every other value, including unknown ones, renders as
        // a normal record row.
        return mList.get(position).getType() == TYPE_HEAD ? TYPE_HEAD : TYPE_ITEM;
    }

    public class ViewHolder extends BaseViewHolder {
        TextView time;
        TextView title;
        TextView num;

        public ViewHolder(View view) {
            super(view);
            time = (TextView) view.findViewById(R.id.item_credit_time);
            title = (TextView) view.findViewById(R.id.item_credit_title);
            num = (TextView) view.findViewById(R.id.item_credit_num);
        }
    }
    public class HeadViewHolder extends BaseViewHolder{
        TextView title;
        public HeadViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.item_credit_head_title);
        }
    }
}
