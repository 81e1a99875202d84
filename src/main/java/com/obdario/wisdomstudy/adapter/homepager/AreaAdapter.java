/*
 * Binds a list of city entries into rows, each showing the city name in blue when the entry's
 * choose flag is set and in the normal text colour otherwise. onCreateViewHolder inflates the row
 * and returns the inner holder, which onBindViewHolder casts back; mList and mContext come from
 * the base adapter.
 */
package com.obdario.wisdomstudy.adapter.homepager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.activity.BookStoreCityListBean;

public class AreaAdapter extends BaseRecyclerViewAdapter<BookStoreCityListBean.DataBean> {


    public AreaAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_area, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder_, int position) {
        super.onBindViewHolder(holder_, position);
        ViewHolder holder=(ViewHolder) holder_;
        holder.name.setText(mList.get(position).getCity());
        // Both colour branches run on every bind because a recycled holder keeps the colour of its
        // previous row; without the else branch a reused row would stay blue.
        if (mList.get(position).isIschoose()){
            holder.name.setTextColor(mContext.getResources().getColor(R.color.text_color_blue));
        }else {
            holder.name.setTextColor(mContext.getResources().getColor(R.color.text_color_normal));
        }
    }

    class ViewHolder extends BaseViewHolder {

        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_area_name);
        }
    }

}
