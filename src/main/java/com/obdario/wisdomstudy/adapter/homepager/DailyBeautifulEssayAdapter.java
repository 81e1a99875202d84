/*
 * Lists essays as cards with a cover image, creation time, title, visit count and a horizontal row
 * of tags. Each bind builds a fresh horizontal layout manager and a new tag adapter for the card's
 * nested RecyclerView, filled with a copy of that essay's tags. The adapter field holds only the
 * tag adapter from the most recent bind.
 */
package com.obdario.wisdomstudy.adapter.homepager;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.adapter.me.FansAndFollowsTagsAdapter;
import com.obdario.wisdomstudy.bean.Home.EssayBaseBean;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class DailyBeautifulEssayAdapter extends BaseRecyclerViewAdapter<EssayBaseBean> {

    private LayoutInflater mInflater;
    FansAndFollowsTagsAdapter adapter;

    public DailyBeautifulEssayAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_dailybeautifulessay, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder_, int position) {
        super.onBindViewHolder(holder_, position);
        ViewHolder holder = (ViewHolder) holder_;
        if (!TextUtils.isEmpty(mList.get(position).getImg())) {
            Uri uri = Uri.parse(mList.get(position).getImg());
            holder.mImg.setImageURI(uri);
        } else {
            holder.mImg.setImageURI(Uri.parse("res:///" + R.drawable.default_image));
        }
        holder.time.setText(mList.get(position).getCreated_at());
        holder.title.setText(mList.get(position).getTitle());
        // The count gets the literal suffix 人, so a visit count of 12 displays as "12人".
        holder.num.setText(mList.get(position).getVisit_count() + "人");

        // The layout manager is given horizontal orientation so the tags run in a single row
        // inside the card.
        FullyLinearLayoutManager manager=new FullyLinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.tags.setLayoutManager(manager);
        // The tags are added to a new ArrayList, so the tag adapter gets its own list rather than
        // the bean's; addAll throws if getTags returns null.
        List<String> datas = new ArrayList<>();

        datas.addAll(mList.get(position).getTags());
        adapter = new FansAndFollowsTagsAdapter(mContext);
        adapter.setList(datas);
        holder.tags.setAdapter(adapter);
        // The new data is pushed to the nested list right after it is attached.
        adapter.notifyDataSetChanged();
    }

    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView mImg;
        TextView title;
        TextView time;
        TextView num;
        RecyclerView tags;

        public ViewHolder(View view) {
            super(view);
            mImg = (SimpleDraweeView) view.findViewById(R.id.item_dailybeautifulessay_img);
            title = (TextView) view.findViewById(R.id.item_dailybeautifulessay_title);
            time = (TextView) view.findViewById(R.id.item_dailybeautifulessay_time);
            num = (TextView) view.findViewById(R.id.item_dailybeautifulessay_num);
            tags = (RecyclerView) view.findViewById(R.id.item_dailybeautifulessay_tags);
        }
    }
}
