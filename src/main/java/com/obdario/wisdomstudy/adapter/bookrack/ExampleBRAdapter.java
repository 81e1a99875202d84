/*
 * Binds a list of reading plans. Each row shows the title, description, phase and dimensionality
 * names, the book count, how many users added the plan and a status tag. It also holds a
 * horizontal nested list of those users' heads. Each bind builds that nested list again from the
 * item's users.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.adapter.HeadAdapter;
import com.obdario.wisdomstudy.bean.BookRack.EliteBookShelfDetailBean;

public class ExampleBRAdapter extends BaseRecyclerViewAdapter<EliteBookShelfDetailBean.DataBean.PlanBean> {
    private LayoutInflater mInflater;

    public ExampleBRAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.item_activity_example_br, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder mViewHolder = (ViewHolder) holder;
        mViewHolder.title.setText(mList.get(position).getTitle());
        mViewHolder.description.setText(mList.get(position).getDescription());
        mViewHolder.stage.setText(mList.get(position).getPhases_name());
        mViewHolder.dimensionality.setText(mList.get(position).getDimensionality_name());
        // Appends the unit suffixes, so 12 books show "12本" and 30 users show "30人 已添加";
        // concatenation also avoids setText(int) being read as a resource id.
        mViewHolder.booknum.setText(mList.get(position).getBook_count() + "本");
        mViewHolder.peoplenum.setText(mList.get(position).getAdd_user_count() + "人 已添加");
        // Status 0 shows the tag_jinxing tag; any other value shows tag_yiwancheng.
        if (mList.get(position).getStatus() == 0) {
            mViewHolder.stata.setImageResource(R.drawable.tag_jinxing);
        } else {
            mViewHolder.stata.setImageResource(R.drawable.tag_yiwancheng);
        }
        // A new layout manager is created on each bind because a LayoutManager can be attached to
        // only one RecyclerView at a time. The new HeadAdapter makes a recycled row show this
        // item's users.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mViewHolder.rv.setLayoutManager(manager);
        HeadAdapter headAdapter = new HeadAdapter(mContext);
        headAdapter.setList(mList.get(position).getUsers());
        mViewHolder.rv.setAdapter(headAdapter);
    }

    /**
     * Caches the row's child views once at inflation.
     */
    public class ViewHolder extends BaseViewHolder {
        ImageView stata;
        TextView title;
        TextView description;
        TextView stage;
        TextView dimensionality;
        TextView booknum;
        TextView peoplenum;
        RecyclerView rv;

        public ViewHolder(View itemView) {
            super(itemView);
            stata = itemView.findViewById(R.id.item_activity_example_br_stata);
            title = itemView.findViewById(R.id.item_activity_example_br_title);
            description = itemView.findViewById(R.id.item_activity_example_br_content);
            stage = itemView.findViewById(R.id.item_activity_example_br_stage);
            dimensionality = itemView.findViewById(R.id.item_activity_example_br_dimensionality);
            booknum = itemView.findViewById(R.id.item_activity_example_br_booknum);
            peoplenum = itemView.findViewById(R.id.item_activity_example_br_peoplenum);
            rv = itemView.findViewById(R.id.item_activity_example_br_rv);
        }
    }
}
