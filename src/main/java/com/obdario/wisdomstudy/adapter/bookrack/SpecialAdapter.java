/*
 * Shows special topics as pairs of rows: a date header followed by a card with image, title and
 * subtitle. getItemCount doubles the topic count, and getItemViewType sends even positions to
 * headers and odd ones to cards, so onBindViewHolder can map any position back to its topic. Taps
 * on any part of a card report the topic index, not the adapter position, to the inherited item
 * click listener.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BookRack.SpecialTopicBean;
import com.obdario.wisdomstudy.utils.DateUtil;

public class SpecialAdapter extends BaseRecyclerViewAdapter<SpecialTopicBean.DataBean> {
    private LayoutInflater mInflater;
    /**
     * View type ids; getItemViewType only ever returns these two.
     */
    private final int TYPE_ITEM = 1;
    private final int TYPE_HEAD = 0;


    public SpecialAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Two rows per topic, e.g. 3 topics give 6 rows; an empty list gives none.
        return mList.size() == 0 ? 0 : mList.size() * 2;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Chooses the layout by view type. Any other type gives null, but the two types from
        // getItemViewType never reach that branch.
        return viewType == TYPE_ITEM ? new ViewHolder(mInflater.inflate(R.layout.item_fragment_special, null, false)) : viewType == TYPE_HEAD ? new HeadViewHolder(mInflater.inflate(R.layout.item_fragment_special_head, null, false)) : null;

    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {


        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                HeadViewHolder headViewHolder = (HeadViewHolder) viewHolder;
                // A header at even position p belongs to topic p/2. For example, position 4 shows
                // the creation date of topic 2, formatted by DateUtil.
                headViewHolder.time.setText(DateUtil.DateTZ2Normal(mList.get(position / 2).getCreated_at()));
                break;
            case TYPE_ITEM:
                ViewHolder mViewHolder = (ViewHolder) viewHolder;
                // A card at odd position p belongs to topic (p-1)/2. For example, position 5 maps
                // to topic 2, the same topic as the header just above it.
                Uri uri = Uri.parse(mList.get((position - 1) / 2).getImg());
                mViewHolder.mImg.setImageURI(uri);
                mViewHolder.title.setText(mList.get((position - 1) / 2).getTitle());
                mViewHolder.content.setText(mList.get((position - 1) / 2).getSub_title());

                // The title, image, subtitle and whole card all report the same topic index, so a
                // tap anywhere on the card behaves the same.
                mViewHolder.title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        mOnItemClickListener.onItemClick(view, (position - 1) / 2);

                    }
                });
                mViewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        mOnItemClickListener.onItemClick(view, (position - 1) / 2);
                    }
                });
                mViewHolder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        mOnItemClickListener.onItemClick(view, (position - 1) / 2);
                    }
                });

                mViewHolder.rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        mOnItemClickListener.onItemClick(view, (position - 1) / 2);
                    }
                });
                break;

        }


    }

    @Override
    public int getItemViewType(int position) {
        // Even positions are headers and odd ones are cards, which keeps each header directly
        // before its card.
        return position % 2 == 0 ? TYPE_HEAD : TYPE_ITEM;
    }

    public class ViewHolder extends BaseViewHolder {

        SimpleDraweeView mImg;
        TextView content, title;

        RelativeLayout rl;

        public ViewHolder(View view) {
            super(view);
            mImg = (SimpleDraweeView) view.findViewById(R.id.item_fragment_special_simpledraweeciew);
            content = (TextView) view.findViewById(R.id.item_fragment_special_content);
            title = (TextView) view.findViewById(R.id.item_fragment_special_title);
            rl = (RelativeLayout) view.findViewById(R.id.item_fragment_special_rl);

        }
    }

    public class HeadViewHolder extends BaseViewHolder {
        private TextView time;

        public HeadViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.item_fragment_special_head_time);
        }
    }

}
