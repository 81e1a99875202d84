/*
 * Shows a list of text tags, giving each a background picked in turn from four drawables. setdata
 * swaps in the list and refreshes all rows; the count and binding read that list directly.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息中推荐书店的标签
 */
public class RecommendTagAdapter extends RecyclerView.Adapter<RecommendTagAdapter.ViewHolder>{

    /**
     * The four backgrounds are cycled by position, so the tags' colours repeat every four items.
     */
    private int[] DRAWABLE={R.drawable.bg_tag1,R.drawable.bg_tag2,R.drawable.bg_tag3,R.drawable.bg_tag4};

    private Context mContext;
    private List<String > tags = new ArrayList<>();
    public RecommendTagAdapter(Context context){
        mContext = context;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show up
     * only after another notify.
     */
    public void setdata(List<String> data){
        tags = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_tag,parent,false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tag.setText(tags.get(position));
        // position % 4 picks the background; for example, position 5 gives 1 and uses bg_tag2.
        holder.tag.setBackground(mContext.getResources().getDrawable(DRAWABLE[position%4]));
    }

    @Override
    public int getItemCount() {
        return  tags.size();
    }

    class ViewHolder extends BaseViewHolder {
        private TextView tag;
        public ViewHolder(View itemView) {
            super(itemView);
            tag = (TextView)itemView.findViewById(R.id.tag_friend_recomand_item);

        }
    }
}
