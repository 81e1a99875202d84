/*
 * Shows abnormal health items as rows with the pathological name, the organ name and a probability
 * line.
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
import com.obdario.wisdomstudy.bean.health.AbnormalItemsBean;

public class AbnormalAdapter extends BaseRecyclerViewAdapter<AbnormalItemsBean.DataBean> {
    public AbnormalAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_abnormal, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        AbnormalItemsBean.DataBean bean = mList.get(position);
        ViewHolder mViewHolder = (ViewHolder) holder;
        mViewHolder.name.setText(bean.getPathological_name());
        mViewHolder.stata.setText(bean.getOrgan_name());
        // The probability is appended unchanged after the label, so any unit or percent sign must
        // already be part of the value.
        mViewHolder.per.setText("发病率"+bean.getProbability());


    }
    @Override
    public int getItemCount(){
        return mList.size();
    }

    /**
     * Caches the three TextViews found when the row is inflated.
     */
    class ViewHolder extends BaseViewHolder {
        TextView name;
        TextView stata;
        TextView per;
        public ViewHolder(View itemView) {
            super(itemView);
            name= (TextView) itemView.findViewById(R.id.item_abnormal_name);
            stata= (TextView) itemView.findViewById(R.id.item_abnormal_stata);
            per= (TextView) itemView.findViewById(R.id.item_abnormal_per);
        }
    }
}
