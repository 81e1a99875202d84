/*
 * Binds a ranked list of book stores, with one row per BRBean in the base class's mList. Each row
 * shows the avatar, name, description, a star rating and a score label. The first three positions
 * also get first-, second- and third-place images. ViewHolder looks up every row widget once, when
 * the row is created.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BookRack.BRBean;

public class BRRankListAdapter extends BaseRecyclerViewAdapter<BRBean> {

    /**
     * Created once from the constructor's context and reused for every row this adapter inflates.
     */
    private LayoutInflater mInflater;

    public BRRankListAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.item_ranklist, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder mViewHolder = (ViewHolder) holder;
        // The star bar shows half the score, so a score of 7 gives 3.5 stars.
        mViewHolder.ratingBar.setRating(mList.get(position).getScore() / 2.0F);
        mViewHolder.icon.setImageURI(mList.get(position).getAvatar());
        // The score is shown as a number followed by the "分" unit, for example "7分".
        mViewHolder.grade.setText(mList.get(position).getScore() + "分");
        mViewHolder.name.setText(mList.get(position).getBook_store_name());
        mViewHolder.info.setText(mList.get(position).getDescription());
        // Rank images depend only on the position in the list, so the order of mList is what
        // decides the ranking.
        if (position == 0) {
            mViewHolder.rangicon.setVisibility(View.VISIBLE);
            mViewHolder.rangicon.setImageResource(R.drawable.pic_one);
        } else if (position == 1) {
            mViewHolder.rangicon.setVisibility(View.VISIBLE);
            mViewHolder.rangicon.setImageResource(R.drawable.pic_two);
        } else if (position == 2) {
            mViewHolder.rangicon.setVisibility(View.VISIBLE);
            mViewHolder.rangicon.setImageResource(R.drawable.pic_three);
        } else {
            // Rows below third place hide the icon. A reused row from the top three would
            // otherwise keep its place image.
            mViewHolder.rangicon.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the row widgets found by id in item_ranklist.
     */
    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView icon;
        TextView name, info, grade;
        ImageView rangicon, shareicon;
        RatingBar ratingBar;

        public ViewHolder(View view) {
            super(view);
            icon = (SimpleDraweeView) view.findViewById(R.id.item_ranklist_icon);
            name = (TextView) view.findViewById(R.id.item_ranklist_name);
            info = (TextView) view.findViewById(R.id.item_ranklist_info);
            rangicon = (ImageView) view.findViewById(R.id.item_ranklist_rangicon);
            ratingBar = (RatingBar) view.findViewById(R.id.item_ranklist_rating);
            grade = (TextView) view.findViewById(R.id.item_ranklist_grade);
            shareicon = (ImageView) view.findViewById(R.id.item_ranklist_share_icon);
        }
    }
}
