/*
 * Shows the areas of a city as rows whose name colour and marker icon follow each area's choose
 * flag. Chosen rows get blue text and a visible icon. Other rows get normal text, and the icon is
 * set to GONE so it takes no space. Holders are built from the child item layout and cast back
 * when bound.
 */
package com.obdario.wisdomstudy.adapter.homepager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.activity.BookStoreCityListBean;

public class AreaChildAdapter extends BaseRecyclerViewAdapter<BookStoreCityListBean.DataBean.AreaBean> {


    public AreaChildAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_area_child, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder_, int position) {
        super.onBindViewHolder(holder_, position);
        ViewHolder holder=(ViewHolder) holder_;
        holder.name.setText(mList.get(position).getArea());
        // Colour and icon visibility are reset in both branches, so a recycled row never keeps the
        // marker of the row it showed before.
        if (mList.get(position).isIschoose()){
            holder.name.setTextColor(mContext.getResources().getColor(R.color.text_color_blue));
            holder.icon.setVisibility(View.VISIBLE);
        }else {
            holder.name.setTextColor(mContext.getResources().getColor(R.color.text_color_normal));
            holder.icon.setVisibility(View.GONE);
        }
    }

    class ViewHolder extends BaseViewHolder {

        TextView name;
        ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_area_name);
            icon=(ImageView)itemView.findViewById(R.id.item_area_icon);
        }
    }

}
