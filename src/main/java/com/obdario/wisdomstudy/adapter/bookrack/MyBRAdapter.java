/*
 * Binds PlanBooksBean reading plans into item_my_br rows through the shared
 * BaseRecyclerViewAdapter, whose mList holds the data. Each bind writes the read/total count,
 * dimensionality, phase, title and description. It then picks the status tag and completion label
 * from status and shows or removes the medal icon. Last, it sets the progress text and a
 * percentage bar computed from the read and total book counts.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.plan.PlanBooksBean;

public class MyBRAdapter extends BaseRecyclerViewAdapter<PlanBooksBean> {
    private LayoutInflater mInflater;

    public MyBRAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.item_my_br, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final ViewHolder mViewHolder = (ViewHolder) holder;
        // Shows progress as read over total, e.g. 3 of 12 books gives "3/12".
        mViewHolder.stage.setText(mList.get(position).getReaded_books() + "/" +
                mList.get(position).getTotal_books());
        mViewHolder.dimensionality.setText(mList.get(position).getDimensionality_name());
        mViewHolder.schedule.setText(mList.get(position).getPhases_name());
        mViewHolder.title.setText(mList.get(position).getTitle());
        mViewHolder.description.setText(mList.get(position).getDescription());
        // Status 0 is the only value that shows the complete label and the tag_jinxing tag. Every
        // other status hides the label with INVISIBLE, which keeps its space, and shows
        // tag_yiwancheng.
        if (mList.get(position).getStatus() == 0) {
            mViewHolder.complete.setVisibility(View.VISIBLE);
            mViewHolder.stata.setImageResource(R.drawable.tag_jinxing);
        } else {
            mViewHolder.complete.setVisibility(View.INVISIBLE);
            mViewHolder.stata.setImageResource(R.drawable.tag_yiwancheng);
        }
        // Only the exact string "Y" shows the medal; anything else uses GONE so the medal takes no
        // space. Visibility is set on both branches because a recycled row may carry the other
        // state.
        if (mList.get(position).getMedal().equals("Y")) {
            mViewHolder.medal.setVisibility(View.VISIBLE);
            mViewHolder.medal.setImageResource(R.drawable.ic_xunzhang_plan);
        } else {
            mViewHolder.medal.setVisibility(View.GONE);
        }
        mViewHolder.progress.setText(mList.get(position).getProgress());
        // The percent is read divided by total, times 100, in float, e.g. 3 of 12 gives 25.0. A
        // total of 0 gives 0 instead of the NaN or Infinity that float division would produce.
        mViewHolder.progressBar.setProgress(mList.get(position).getTotal_books() == 0 ? 0 : (float) mList.get(position).getReaded_books() /
                (float) mList.get(position).getTotal_books() * 100);
    }

    /**
     * Holds the row's views, found once when the row is inflated so that binding does no lookups.
     */
    public class ViewHolder extends BaseViewHolder {
        ImageView stata;
        TextView title;
        TextView description;
        TextView stage;
        TextView dimensionality;
        TextView schedule;
        ImageView medal;
        TextView progress;
        TextView complete;
        RoundCornerProgressBar progressBar;

        public ViewHolder(View view) {
            super(view);
            stata = (ImageView) view.findViewById(R.id.item_my_br_stata);
            title = (TextView) view.findViewById(R.id.item_my_br_title);
            description = (TextView) view.findViewById(R.id.item_my_br_content);
            stage = (TextView) view.findViewById(R.id.item_my_br_stage);
            dimensionality = (TextView) view.findViewById(R.id.item_my_br_dimensionality);
            schedule = (TextView) view.findViewById(R.id.item_my_br_schedule);
            medal = (ImageView) view.findViewById(R.id.item_my_br_medal);
            progress = (TextView) view.findViewById(R.id.item_my_br_progress);
            complete = (TextView) view.findViewById(R.id.item_my_br_complete);
            progressBar = (RoundCornerProgressBar) view.findViewById(R.id.item_my_br_progress_level);
        }
    }
}
