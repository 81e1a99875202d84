/*
 * Lists body organs, each with a health power score, one row per entry. Each row shows the organ
 * name in an aligning text view, a fixed label, and the score as a percentage colored by a
 * threshold of 60. onCreateViewHolder inflates against the parent without attaching to it.
 * ViewHolder caches the three text views used during binding.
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
import com.obdario.wisdomstudy.bean.health.BodyPartListBean;

import me.codeboy.android.aligntextview.CBAlignTextView;

public class PartElectricityAdapter extends BaseRecyclerViewAdapter<BodyPartListBean.DataBean> {

    public PartElectricityAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.item_partelectricity,  parent,
                false);
        ViewHolder holder = new PartElectricityAdapter.ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        BodyPartListBean.DataBean bean=mList.get(position);
        PartElectricityAdapter.ViewHolder mViewHolder = (PartElectricityAdapter.ViewHolder) holder;
        mViewHolder.stata.setText(bean.getOrgan_name());
        mViewHolder.name.setText("健康电量");
        // Scores under 60 use the price color, and 60 and above use the blue one. For example, 45
        // shows as "45%" in the price color and 60 as "60%" in blue. Both branches set a color, so
        // a recycled row never keeps its old one.
        if (bean.getOrgan_score()<60){
            mViewHolder.per.setTextColor(mContext.getResources().getColor(R.color.text_color_price));
        }else {
            mViewHolder.per.setTextColor(mContext.getResources().getColor(R.color.text_color_blue));
        }
        mViewHolder.per.setText(bean.getOrgan_score()+"%");

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends BaseViewHolder {

        /**
         * Holds the organ name, while name holds the fixed label text.
         */
        CBAlignTextView stata;
        TextView name;
        TextView per;

        public ViewHolder(View itemView) {
            super(itemView);
            name=(TextView)itemView.findViewById(R.id.item_partelectricity_name);
            stata=(CBAlignTextView)itemView.findViewById(R.id.item_partelectricity_stata);
            per=(TextView)itemView.findViewById(R.id.item_partelectricity_per);
        }
    }

}
