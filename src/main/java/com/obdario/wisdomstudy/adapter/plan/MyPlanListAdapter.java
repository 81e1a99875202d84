/*
 * Shows plan summary cards: dimension name, title, description, a status image, a medal icon, a
 * read/total book count, progress text and a progress bar. The type given to the constructor picks
 * between two row modes. Mode 0 shows the plan's phase and a complete view for plans in progress.
 * Any other type shows the book count and hides the complete view. Each row reads its
 * PlanBooksBean from the base adapter's mList on every bind.
 */
package com.obdario.wisdomstudy.adapter.plan;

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

public class MyPlanListAdapter extends BaseRecyclerViewAdapter<PlanBooksBean> {

    private LayoutInflater mInflater;
    /**
     * Fixed at construction. 0 selects the phase-and-complete mode, and any other value selects
     * the book-count mode.
     */
    private int type;

    public MyPlanListAdapter(Context context, int type) {
        super(context);
        this.mInflater = LayoutInflater.from(context);
        this.type = type;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.item_my_planlist, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder mViewHolder = ((ViewHolder) holder);

        mViewHolder.dimensionality.setText(mList.get(position).getDimensionality_name());
        mViewHolder.title.setText(mList.get(position).getTitle());
        mViewHolder.content.setText(mList.get(position).getDescription());

        // Status 0 gets the in-progress image, and any other value gets the finished image.
        if (mList.get(position).getStatus() == 0) {
            // 1：完成  0：进行中
            mViewHolder.stata.setImageResource(R.drawable.tag_jinxing);
        } else {
            mViewHolder.stata.setImageResource(R.drawable.tag_yiwancheng);
        }
        // The medal shows only for exactly "Y". Calling equals on the literal means a null medal
        // simply hides the icon instead of throwing.
        if ("Y".equals(mList.get(position).getMedal())) {
            mViewHolder.honour.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.honour.setVisibility(View.GONE);
        }
        // Readed 3 of total 10 shows "3/10".
        mViewHolder.stage.setText(mList.get(position).getReaded_books() + "/" + mList.get(position).getTotal_books());

        // Mode 0 hides complete with INVISIBLE, which keeps its space in the layout. The other
        // mode uses GONE.
        if (type == 0) {
            if (mList.get(position).getStatus() == 0) {
                mViewHolder.complete.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.complete.setVisibility(View.INVISIBLE);
            }
            mViewHolder.schedule_table.setText("阶段");
            mViewHolder.schedule.setText(mList.get(position).getPhases_name());
        } else {
            mViewHolder.schedule_table.setText("书籍");
            mViewHolder.schedule.setText(mList.get(position).getBook_count() + "本");
            mViewHolder.complete.setVisibility(View.GONE);
        }
        mViewHolder.progress.setText(mList.get(position).getProgress());
        // The float casts avoid integer division, which would give 0 for 3/10. Instead it gives
        // 0.3 × 100 = 30. A total of 0 short-circuits to 0 rather than computing 0f/0f, which is
        // NaN.
        mViewHolder.progressBar.setProgress(mList.get(position).getTotal_books() == 0 ? 0 : (float) mList.get(position).getReaded_books() / (float) mList.get(position).getTotal_books() * 100);
    }

    public class ViewHolder extends BaseViewHolder {
        ImageView stata;        //状态图片
        TextView title;         //标题
        TextView content;       //内容
        TextView stage;         //阶段数
        TextView dimensionality;// 维度
        TextView schedule;      //进度
        ImageView honour;       //是否勋章
        TextView schedule_table; //进度表
        TextView progress;  //进度
        TextView complete;      //全部完成
        RoundCornerProgressBar progressBar; //进度条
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
            progress = (TextView) view.findViewById(R.id.item_my_br_progress);
            complete = (TextView) view.findViewById(R.id.item_my_br_complete);
            progressBar = (RoundCornerProgressBar) view.findViewById(R.id.item_my_br_progress_level);
        }
    }
}
