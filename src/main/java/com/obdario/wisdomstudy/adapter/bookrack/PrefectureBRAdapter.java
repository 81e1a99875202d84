/*
 * Shows books in a three-per-row shelf grid and opens a book's detail page when its cover is
 * tapped. getBoadysCount pads the item count up to a multiple of three. onBindViewHolder fills
 * real rows from mList and blanks the padding slots past its end. Every slot, padded or not, gets
 * one of three strip backgrounds chosen by its column. Each cover's click handlers capture that
 * row's bean and pass its book_id and cover image to TransitionsHelper.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BookRack.PrefectureBRBean;
import com.obdario.wisdomstudy.utils.TransitionsHelper;
import com.obdario.wisdomstudy.view.MultiImageView.MultiImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 书架专区页面
 */
public class PrefectureBRAdapter extends BaseRecyclerViewAdapter<PrefectureBRBean.DataBean.TmpResBean> {

    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInflater;
    public PrefectureBRAdapter (Context context){
        super(context);
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_bookrack,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final ViewHolder holder1 = (ViewHolder)holder;
        // The checkbox is hidden for every slot; the padding branch below sets it invisible again.
        holder1.cb.setVisibility(View.GONE);
        // Positions at or beyond mList.size() exist only because getBoadysCount rounds the count
        // up, so they have no bean.
        if (position < mList.size())
        {
            final PrefectureBRBean.DataBean.TmpResBean detailBean = mList.get(position);
            // These resets are needed because a recycled holder may last have been a padding slot
            // with these views made invisible.
            holder1.multiImageView.setVisibility(View.VISIBLE);
            holder1.name.setVisibility(View.VISIBLE);
            holder1.name.setBackgroundResource(R.color.transparent);
            holder1.multiImageView.setBackgroundResource(R.color.transparent);
            holder1.name.setText(detailBean.getTitle());
            // setList receives a one-element list: the image URL, or a blank cover when it is empty.
            if (!TextUtils.isEmpty(detailBean.getImg())) {
                List<String> images = new ArrayList<>();
                images.add(detailBean.getImg());
                // An OutOfMemoryError from setList is printed and swallowed, so binding goes on
                // and the row keeps whatever cover it showed before.
                try {
                    holder1.multiImageView.setList(images);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            } else {
                holder1.multiImageView.setList(Collections.singletonList(""));
            }
            holder1.status.setVisibility(View.GONE);
            holder1.statusbg.setVisibility(View.GONE);

            // The transition needs an image even when the book has none, so it falls back to a
            // resource URI built from the default drawable's id.
            final String transitionImg = !TextUtils.isEmpty(detailBean.getImg()) ? detailBean.getImg() : "res:///" + R.drawable.default_avatar;
            // The per-image listener and the plain click listener do the same thing: both send
            // this row's book_id to the detail activity, using the first child of the image view
            // as the shared element.
            holder1.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent();
                    intent.putExtra("book_id",detailBean.getBook_id());
                    TransitionsHelper.startAcitivty(mContext,intent, BookDetailActivity_.class,holder1.multiImageView.getChildAt(0),transitionImg);
                }
            });

            holder1.multiImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("book_id",detailBean.getBook_id());
                    TransitionsHelper.startAcitivty(mContext,intent, BookDetailActivity_.class,holder1.multiImageView.getChildAt(0),transitionImg);
                }
            });
        }
        else
        {
            // Padding slot: its views are hidden but the slot keeps its space, so the last row
            // still lays out three columns.
            holder1.multiImageView.setVisibility(View.INVISIBLE);
            holder1.name.setVisibility(View.INVISIBLE);
            holder1.cb.setVisibility(View.INVISIBLE);
            holder1.status.setVisibility(View.GONE);
            holder1.statusbg.setVisibility(View.GONE);
        }

        // With three columns, position % 3 is the column index, so each column always gets the
        // same strip image; for example, position 7 gives 1 and uses ceng2.
        if (position % 3 == 0){
            holder1.changtiao.setBackgroundResource(R.drawable.ceng1);
        } else if (position % 3 == 1){
            holder1.changtiao.setBackgroundResource(R.drawable.ceng2);
        }else if (position % 3 == 2){
            holder1.changtiao.setBackgroundResource(R.drawable.ceng3);
        }

    }

    @Override
    public int getItemCount() {
        return getBoadysCount();
    }

    /**
     * Returns 0 for a null or empty list, otherwise rounds up to the next multiple of three; for
     * example, 7 books give 7 + (3 - 7 % 3) = 7 + 2 = 9 slots, and 6 books stay 6.
     */
    public int getBoadysCount(){
        if (mList == null){
            return 0;
        }else if (mList.size() == 0){
            return mList.size();
        }else if (mList.size() % 3==0){
            return mList.size();
        }else {
            return mList.size()+(3-mList.size() %3);
        }
    }


    /**
     * Holds the row's view references, which are looked up once per inflated view so binding does
     * not search the view tree again.
     */
    public class ViewHolder extends BaseViewHolder {
        CheckBox cb;
        MultiImageView multiImageView;
        TextView name;
        View changtiao;
        ImageView statusbg;
        TextView status;

        public ViewHolder(View itemView) {
            super(itemView);
            cb = (CheckBox) itemView.findViewById(R.id.adapter_bookrack_cb);
            multiImageView = (MultiImageView)itemView.findViewById(R.id.adapter_bookrack_multiimageview);
            changtiao = itemView.findViewById(R.id.adapter_bookrack_changtiao);
            name = (TextView)itemView.findViewById(R.id.adapter_bookrack_name);
            statusbg = (ImageView)itemView.findViewById(R.id.adapter_bookrack_statusbg);
            status = (TextView)itemView.findViewById(R.id.adapter_bookrack_status);
        }
    }
}
