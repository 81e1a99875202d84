/*
 * Shows plan summary cards: phase name, dimension name, title, description, a status image and a
 * medal icon. The type given to the constructor sets the right-hand field. Mode 0 shows progress
 * text and a complete view for plans in progress, while any other type shows the book count. Each
 * row reads its PlanBooksBean from the base adapter's mList on every bind.
 */
package com.obdario.wisdomstudy.adapter.plan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.plan.PlanBooksBean;

public class PlanListAdapter extends BaseRecyclerViewAdapter<PlanBooksBean> {

    private LayoutInflater mInflater;
    private int type;

    public PlanListAdapter(Context context, int type) {
        super(context);
        this.mInflater = LayoutInflater.from(context);
        this.type = type;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.item_other_planlist, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder mViewHolder = ((ViewHolder) holder);

        // Schedule is set here and then written again by whichever type branch runs below, so the
        // branch decides what it finally shows.
        mViewHolder.stage.setText(mList.get(position).getPhases_name());
        mViewHolder.dimensionality.setText(mList.get(position).getDimensionality_name());
        mViewHolder.schedule.setText(mList.get(position).getProgress());
        mViewHolder.title.setText(mList.get(position).getTitle());
        mViewHolder.content.setText(mList.get(position).getDescription());

        // Status 0 gets the in-progress image, and any other value gets the finished image.
        if (mList.get(position).getStatus() == 0) {
            mViewHolder.stata.setImageResource(R.drawable.tag_jinxing);
        } else {
            mViewHolder.stata.setImageResource(R.drawable.tag_yiwancheng);
        }
        // The medal shows only for exactly "Y", and a null medal hides it without throwing.
        if ("Y".equals(mList.get(position).getMedal())) {
            mViewHolder.honour.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.honour.setVisibility(View.GONE);
        }

        // In mode 0, complete is visible only for status 0 and is otherwise GONE, so it takes no
        // space in the row.
        if (type == 0) {
            if (mList.get(position).getStatus() == 0) {
                mViewHolder.complete.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.complete.setVisibility(View.GONE);
            }
            mViewHolder.schedule_table.setText("进度");
            mViewHolder.schedule.setText(mList.get(position).getProgress());
        } else {
            mViewHolder.schedule_table.setText("书籍");
            // A book count of 5 shows "5本".
            mViewHolder.schedule.setText(mList.get(position).getBook_count() + "本");

            mViewHolder.complete.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up the same child IDs as the other plan list rows, in the item_other_planlist layout,
     * which has no progress bar or progress text.
     */
    public class ViewHolder extends BaseViewHolder {
        ImageView stata;
        TextView title;
        TextView content;
        TextView stage;
        TextView dimensionality;
        TextView schedule;
        ImageView honour;
        TextView schedule_table;
        TextView complete;

        public ViewHolder(View view) {
            super(view);
            stata = (ImageView) view.findViewById(R.id.item_my_br_stata);
            title = (TextView) view.findViewById(R.id.item_my_br_title);
            content = (TextView) view.findViewById(R.id.item_my_br_content);
            stage = (TextView) view.findViewById(R.id.item_my_br_stage);
            dimensionality = (TextView) view.findViewById(R.id.item_my_br_dimensionality);
            schedule = (TextView) view.findViewById(R.id.item_my_br_schedule);
            honour = (ImageView) view.findViewById(R.id.item_my_plan_xunzhang);
            schedule_table = (TextView) view.findViewById(R.id.item_my_br_schedule_table);
            complete = (TextView) view.findViewById(R.id.item_my_br_complete);
        }
    }
}
