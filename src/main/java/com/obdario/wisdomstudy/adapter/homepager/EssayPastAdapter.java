/*
 * Shows past essays as rows of an image and a title; tapping an image opens EssayDetailActivity_
 * with that essay's id as the "id" extra.
 */
package com.obdario.wisdomstudy.adapter.homepager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.homepage.EssayDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.Home.EssayDetailBean;

public class EssayPastAdapter extends BaseRecyclerViewAdapter<EssayDetailBean.DataBean.PastEssayBean> {

    public EssayPastAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_essay_past, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        holder.title.setText(mList.get(position).getTitle());
        // The image field is passed to Fresco as a URI string.
        holder.img.setImageURI(mList.get(position).getImg());
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read from mList when the tap happens, not at bind time, so it uses
                // whatever sits at that index then.
                EssayDetailActivity_.intent(mContext).extra("id", mList.get(position).getId()).start();
            }
        });
    }

    /**
     * Holds the image and title views, looked up once per inflated row.
     */
    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView img;
        TextView title;
        public ViewHolder(View itemView) {
            super(itemView);
            img= (SimpleDraweeView) itemView.findViewById(R.id.item_essay_past_sv);
            title= (TextView) itemView.findViewById(R.id.item_essay_past_title);
        }
    }
}
