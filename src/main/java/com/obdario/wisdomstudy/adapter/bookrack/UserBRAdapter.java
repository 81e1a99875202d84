/*
 * Renders plan entries (PlanBooksBean) as rows of a RecyclerView built on the shared
 * BaseRecyclerViewAdapter, which keeps the rows in mList. onCreateViewHolder inflates
 * item_user_br, and the ViewHolder looks up its seven child views once. onBindViewHolder copies
 * the bean at the bound position into those views, choosing the status tag image and the medal's
 * visibility for each row.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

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

public class UserBRAdapter extends BaseRecyclerViewAdapter<PlanBooksBean> {

    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInflater;

    public UserBRAdapter(Context mContext) {
        super(mContext);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself, while the
        // parent still supplies the layout params.
        View view = mInflater.inflate(R.layout.item_user_br, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Lets the base adapter do its own per-row binding before the row's fields are filled.
        super.onBindViewHolder(holder, position);
        ViewHolder mViewHolder = (ViewHolder) holder;
        mViewHolder.stage.setText(mList.get(position).getPhases_name());
        mViewHolder.dimensionality.setText(mList.get(position).getDimensionality_name());
        // The book count gets the "本" suffix, so a count of 3 shows as "3本".
        mViewHolder.schedule.setText(mList.get(position).getBook_count()+"本");
        mViewHolder.title.setText(mList.get(position).getTitle());
        mViewHolder.description.setText(mList.get(position).getDescription());
        // Status 0 shows tag_jinxing; any other value, such as 1 or -1, shows tag_yiwancheng.
        if (mList.get(position).getStatus() == 0){
            mViewHolder.stata.setImageResource(R.drawable.tag_jinxing);
        }else {
            mViewHolder.stata.setImageResource(R.drawable.tag_yiwancheng);
        }

        // Both branches set visibility because holders are recycled, so a row without "Y" must
        // hide a medal an earlier row left visible. Only the exact string "Y" shows the medal; "y"
        // or "N" hide it.
        if (mList.get(position).getMedal().equals("Y")){
            mViewHolder.medal.setVisibility(View.VISIBLE);
            mViewHolder.medal.setImageResource(R.drawable.ic_xunzhang_plan);
        }else {
            mViewHolder.medal.setVisibility(View.GONE);
        }
    }


    /**
     * Field names follow the layout ids, except description, which maps to item_user_br_content.
     */
    public class ViewHolder extends  BaseViewHolder{
        ImageView  stata;
        TextView title;
        TextView description;
        TextView stage;
        TextView dimensionality;
        TextView schedule;
        ImageView medal;

        public ViewHolder(View itemView) {
            super(itemView);
            stata = (ImageView) itemView.findViewById(R.id.item_user_br_stata);
            title = (TextView) itemView.findViewById(R.id.item_user_br_title);
            description = (TextView) itemView.findViewById(R.id.item_user_br_content);
            stage = (TextView) itemView.findViewById(R.id.item_user_br_stage);
            dimensionality = (TextView) itemView.findViewById(R.id.item_user_br_dimensionality);
            schedule = (TextView) itemView.findViewById(R.id.item_user_br_schedule);
            medal = (ImageView) itemView.findViewById(R.id.item_user_br_medal);
        }
    }
}
