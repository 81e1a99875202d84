/*
 * Shows a user's tags as labels, cycling through four background drawables by position. setdata
 * replaces the list and refreshes. The list starts empty, so the count is 0 until data is set.
 */
package com.obdario.wisdomstudy.adapter.homepager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.Home.FriendFindBean;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.ViewHolder> {
    private List<FriendFindBean.DataBean.TagsBean> tags = new ArrayList<>();
    private int[] DRAWABLE = new int[]{R.drawable.bg_tag1, R.drawable.bg_tag2, R.drawable.bg_tag3, R.drawable.bg_tag4};
    private Context mContext;

    public TagAdapter(Context  context) {
        mContext = context;
    }

    public void setdata(List<FriendFindBean.DataBean.TagsBean> t){
        // The list is kept by reference. Passing null makes getItemCount throw.
        tags = t;
        notifyDataSetChanged();
    }
    @Override
    public TagAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_tag, parent, false);
        return new TagAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TagAdapter.ViewHolder holder, int position) {
        holder.tag.setText(tags.get(position).getName());
        // position % 4 picks the background, so position 5 uses bg_tag2 and the four colours
        // repeat along the row.
        holder.tag.setBackground(mContext.getResources().getDrawable(DRAWABLE[position%4]));
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    class ViewHolder extends BaseViewHolder{
        private TextView tag;
        public ViewHolder(View itemView) {
            super(itemView);
            tag = (TextView)itemView.findViewById(R.id.tag_friend_recomand_item);
        }
    }
}
